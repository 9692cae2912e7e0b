/*
 * Binds one object to one of twelve composables so the pair can be called later as a two-argument
 * Kotlin function. invoke switches on selector and casts receiver to the type the chosen
 * composable needs. It then either calls the composable on that object or passes the object as its
 * first argument, followed by the Composer from p1 and the stored flags with bit 0 set through
 * updateChangedFlags. The second invoke argument is never read, and every path returns Unit.
 */
package app.ui.lambdas;

import basket.composable.BasketProductCardKt;

import views.bottomSheets.composable.BottomSheetProductCardContentKt;

import app.carousel.StandardProductCarouselItemDetailsKt;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.search.SearchActivity;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.DeliveryBanner;
import com.norralix.android.shop.productlist.ProductListActivity;
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard;
import com.norralix.android.views.model.StandardProductCarouselProduct;

import app.dialog.DialogController;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import shop.productdetails.composable.PersoGiftingCtaKt;
import shop.productdetails.composable.ProductDetailsTopMessageRowKt;

import app.rewards.RewardsPageRenewalMainContent;

import rewards.composable.RewardsRenewalBottomSheetContentKt;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import settings.ui.SettingsUiState;

import settings.composable.SettingsMenuSectionKt;

import viewscomposable.PersoGiftingType;

/**
 * Single screen-body compose lambda; the selector picks which composable is called
 * with the receiver, the composer and the updated flags.
 */
public final class ScreenComposeLambda implements Function2 {
    /**
     * Values 0 to 10 have their own case; anything else falls through to the product list screen.
     */
    public final int selector;
    public final Object receiver;
    /**
     * Sent with bit 0 set: flags 2 reaches updateChangedFlags as 3, and flags 3 passes through
     * unchanged.
     */
    public final int flags;

    public ScreenComposeLambda(Object receiver, int flags, int selector) {
        this.selector = selector;
        this.receiver = receiver;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A receiver of the wrong type for the selector throws ClassCastException before anything
        // is drawn.
        switch (selector) {
            case 0:
                ((BasketActivity) receiver).BasketComposable((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                BasketProductCardKt.BasketItemPrice((BasketProduct) receiver, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                RewardsRenewalBottomSheetContentKt.RewardsRenewalBottomSheetContent((RewardsPageRenewalMainContent) receiver, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                ((SearchActivity) receiver).SearchComposable((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                SettingsMenuSectionKt.PersonalDetailsLayout((SettingsUiState) receiver, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                ((DialogController) receiver).showCompose((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 6:
                ((ProductDetailsActivity) receiver).ProductDetailsUI((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 7:
                BottomSheetProductCardContentKt.ProductCardItemDetails((BottomSheetProductCard) receiver, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 8:
                PersoGiftingCtaKt.PersoGiftingCtaError((PersoGiftingType) receiver, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 9:
                ProductDetailsTopMessageRowKt.ProductDetailsTopMessageRow((DeliveryBanner) receiver, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 10:
                StandardProductCarouselItemDetailsKt.DisplayFlagsRow((StandardProductCarouselProduct) receiver, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                ((ProductListActivity) receiver).ProductListComposable((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
