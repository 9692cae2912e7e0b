/*
 * Holds up to three captured values and a changed mask. When invoked with a Composer, it calls one
 * of 26 Composer-taking functions chosen by switching_field, casting each capture to that
 * function's parameter type. The constructor used decides which slot each argument lands in, and
 * each case reads the slots in its own order. A creator must therefore pair a constructor and a
 * switching_field whose slots and casts agree. Every case passes the Composer from invoke's first
 * argument and the stored mask with its low bit set, then returns Unit.
 */
package app.ui.lambdas;

import android.content.Context;

import com.norralix.android.account.login.LoginViewModelState;
import com.norralix.android.base.AppWideMessagingViewModel.MessagingUIState;
import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.cookiemanagement.models.CookieCategory;
import com.norralix.android.homescreen.models.HomescreenCarouselCard;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.rewards.model.RewardsPageAboutKeys;
import com.norralix.android.rewards.model.RewardsPageSpotlightBanner;
import com.norralix.android.shop.brands.model.BrandData;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productlist.model.ProductListResponseProduct;
import com.norralix.android.wishlist.WishlistActivity;
import com.norralix.android.wishlist.WishlistUIState;

import app.addressbook.AddressBookUiKt;
import app.callbacks.ProfileFeedbackUIState;
import app.checkout.action.ZoomImageUIKt;
import androidx.compose.foundation.lazy.grid.LazyGridLayoutInfo;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.homescreen.modules.CarouselModuleKt;
import app.orders.OrdersUIState;
import app.productlist.FilterPage;
import app.productlist.ProductListUiState;
import app.rewards.RewardsKeyState;
import app.rewards.RewardsUiState;
import basket.composable.BasketPrimaryCtaKt;
import basket.composable.BasketProductCardMessagesKt;
import basket.composable.BasketQuantitySelectorKt;
import cookiemanagement.composable.CookieCategoryItemKt;
import orders.composable.OrdersUiKt;
import productlist.ui.ProductListFilterBottomSheetContentKt;
import productlist.ui.ProductListUIKt;
import profile.ui.ProfileFeedbackUIKt;
import rewards.composable.RewardsAboutKeysKt;
import rewards.composable.RewardsBenefitBottomSheet;
import rewards.composable.RewardsOnLoadBottomSheet;
import rewards.composable.RewardsPageSpotlightBannerKt;
import banner.RewardsBannerState;
import settings.composable.PaymentCardBottomSheetKt;
import shop.productdetails.composable.BrandHeaderKt;
import toolbar.AppWideMessagingUiKt;
import account.login.composable.LoginEmailFormKt;
import androidx.compose.ui.focus.FocusRequester;
import images.ImageSource;
import androidx.compose.ui.Modifier;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;
import java.util.Set;

// Recompose callback: re-invokes the composable chosen by switching_field with the captured arguments.
public final class ComposableContentLambda implements Function2 {

    /**
     * Selects the case in invoke: 0 through 24 map to specific calls, and any other value runs the
     * default product-card call.
     */
    public final int switching_field;
    /**
     * Its type depends on switching_field: a BasketActivity for case 0, a BasketProduct for cases
     * 2 and 3, a RewardsActivity for cases 6 and 7.
     */
    public final Object firstCapture;
    public final Object secondCapture;
    /**
     * Usually a callback cast to Function0 or Function1, though cases 8 and 14 read it as a String
     * and the default case reads it as a Triple.
     */
    public final Object thirdCapture;
    /**
     * Compose changed mask kept from the original call. invoke ORs in 1 before every replay, so a
     * stored 6 is passed to updateChangedFlags as 7, setting the force bit.
     */
    public final int changed;

    /**
     * Fills the first, second and third slots in argument order; the mask comes before
     * switching_field in this parameter list.
     */
    public ComposableContentLambda(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.switching_field = i2;
        this.firstCapture = obj;
        this.secondCapture = obj2;
        this.thirdCapture = obj3;
        this.changed = i;
    }

    /**
     * Swaps the last two objects: obj2 goes to thirdCapture and obj3 to secondCapture. For case
     * 16, passing (card, onClick, modifier) therefore reaches CarouselItem in that same order,
     * because that case reads thirdCapture before secondCapture. The default case reads the slots
     * the same way.
     */
    public ComposableContentLambda(Object obj, Object obj2, Object obj3, int i, int i2, boolean z) {
        this.switching_field = i2;
        this.firstCapture = obj;
        this.thirdCapture = obj2;
        this.secondCapture = obj3;
        this.changed = i;
    }

    /**
     * Puts the String in secondCapture and the state in thirdCapture. Cases 1, 9 and 18 read
     * secondCapture as their leading argument, so the String would come first in those calls.
     */
    public ComposableContentLambda(String s, Object obj, kotlin.h_2 state, int i, int i2) {
        this.switching_field = i2;
        this.secondCapture = s;
        this.firstCapture = obj;
        this.thirdCapture = state;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each case returns Unit.INSTANCE directly, so no case falls through to the next.
        switch (this.switching_field) {
            // Calls a method on the captured BasketActivity instance rather than a top-level
            // function, so firstCapture must be that activity; cases 6, 7, 17 and 22 follow the
            // same pattern with their own activity types.
            case 0:
                ((BasketActivity) this.firstCapture).MessageContent((String) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                // Passes secondCapture before firstCapture, so the String in the second slot
                // becomes BasketPrimaryCta's first argument.
                BasketPrimaryCtaKt.BasketPrimaryCta((String) this.secondCapture, (String) this.firstCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                BasketProductCardMessagesKt.showPersoGiftingDialog((BasketProduct) this.firstCapture, (Function1) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                BasketQuantitySelectorKt.BasketQuantitySelectorBottomSheet((BasketProduct) this.firstCapture, (Function1) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                ProfileFeedbackUIKt.ProfileFeedbackUI((ProfileFeedbackUIState) this.firstCapture, (Function1) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                CookieCategoryItemKt.CookieCategoryItem((CookieCategory) this.firstCapture, (Set) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ((RewardsActivity) this.firstCapture).notificationBottomSheet((RewardsUiState) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                ((RewardsActivity) this.firstCapture).onLoadBottomSheet((RewardsKeyState) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                // Reads all three slots as data (an ImageSource and two Strings) with no callback
                // among them.
                RewardsBenefitBottomSheet.benefitLabelledImage((ImageSource) this.firstCapture, (String) this.secondCapture, (String) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                RewardsOnLoadBottomSheet.ScrollLink((String) this.secondCapture, (String) this.firstCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                RewardsAboutKeysKt.RewardsPageAboutKeysCtas((RewardsPageAboutKeys) this.firstCapture, (Function1) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                RewardsPageSpotlightBannerKt.RewardsPageSpotlightBanner((RewardsUiState) this.firstCapture, (RewardsBannerState) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                RewardsPageSpotlightBannerKt.RewardsPageSpotlightOverlay((RewardsPageSpotlightBanner) this.firstCapture, (Context) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                AddressBookUiKt.AddressBookUI((List) this.firstCapture, (Function1) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                PaymentCardBottomSheetKt.RowTopLine((Integer) this.firstCapture, (String) this.secondCapture, (String) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                LoginEmailFormKt.LoginEmailEntryUI((LoginViewModelState) this.firstCapture, (FocusRequester) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                // Reads thirdCapture before secondCapture, so the Function0 must sit in the third
                // slot and the Modifier in the second.
                CarouselModuleKt.CarouselItem((HomescreenCarouselCard) this.firstCapture, (Function0) this.thirdCapture, (Modifier) this.secondCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                ((ProductDetailsActivity) this.firstCapture).ProductDetailsSizeGuideBottomSheet((String) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                // Like case 1, the String in secondCapture goes first, ahead of the BrandData from
                // firstCapture.
                BrandHeaderKt.BrandHeader((String) this.secondCapture, (BrandData) this.firstCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                ZoomImageUIKt.ZoomImageNavigation((androidx.compose.foundation.layout.p_2) this.firstCapture, (kotlin.Pair) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 20:
                AppWideMessagingUiKt.AppWideMessagingUI((MessagingUIState) this.firstCapture, (Function1) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                OrdersUiKt.OrdersUI((OrdersUIState) this.firstCapture, (Function1) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 22:
                ((WishlistActivity) this.firstCapture).WishlistBoardsCreateRenameBottomSheet((WishlistUIState) this.secondCapture, (Function0) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 23:
                ProductListFilterBottomSheetContentKt.filterBottomSheetHeader((ProductListUiState) this.firstCapture, (FilterPage) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 24:
                ProductListUIKt.ProductListUI((ProductListUiState) this.firstCapture, (LazyGridLayoutInfo) this.secondCapture, (Function1) this.thirdCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Reached for 25 or any value outside 0 to 24. The call reads thirdCapture as the
            // Triple before secondCapture as the String.
            default:
                ProductListUIKt.ProductListCardDetails((ProductListResponseProduct) this.firstCapture, (kotlin.Triple) this.thirdCapture, (String) this.secondCapture, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
