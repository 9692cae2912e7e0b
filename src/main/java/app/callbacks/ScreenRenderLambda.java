/*
 * Acts as the restart callback for seventeen composables. Each instance stores a target object,
 * the call site's changed flags and a variant, and `invoke` casts the target to the type its
 * variant expects and calls that composable again with the given Composer. The incoming intFlag is
 * unboxed in every branch but case 0, yet it never feeds the flags passed on. Only the stored
 * flags, with the lowest bit set, reach `updateChangedFlags`.
 */
package app.callbacks;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import basket.composable.BasketProductCardKt;

import androidx.compose.runtime.saveable.SaveableStateHolderKt;

import app.homescreen.modules.TilesTwoModuleKt;

import categorytree.CategoryTreeUiKt;

import homescreen.HomescreenModule;

import profile.ui.ProfileRowUIKt;

import rewards.composable.RewardsRenewalBottomSheetContentKt;

import links.LinksHolder;

import androidx.compose.material.DismissState;

import swipe.SwipeToDeleteItemKt;

import settings.composable.SettingsMenuSectionKt;

import views.bottomSheets.composable.BottomSheetProductCardContentKt;

import shop.productdetails.composable.ProductDetailsTopMessageRowKt;

import shop.productdetails.composable.ProductDetailsUIKt;

import app.productdetails.ProductDetailsUiState;

import views.composable.PasswordCriteriaKt;

import app.wishlist.WishlistStockStatus;

import app.wishlist.composable.WishlistDialogBoxKt;

import com.cyrolor.framework.nnforms.form.model.FormRow;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.profile.ProfileFeedbackActivity;
import com.norralix.android.profile.model.ProfileRow;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.settings.model.SettingsRow;
import com.norralix.android.shop.categories.CategoryTreeActivity;
import com.norralix.android.shop.categories.model.ShopCategory;
import com.norralix.android.shop.productdetails.model.DeliveryBanner;
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard;

import kotlin.Unit;

import java.util.List;

/**
 * {@code (Composer, Int) -> Unit} callback that re-invokes a captured composable
 * target, chosen by {@code variant}, passing {@code flags | 1} through
 * {@code RecomposeScopeImplKt.updateChangedFlags}.
 */
public final class ScreenRenderLambda implements functions.Function2 {
    /**
     * Picks the composable to call: values 0 to 15 map to the numbered cases, and any other value,
     * negatives included, reaches WishlistDialogBox.
     */
    public final int variant;
    /**
     * Typed as Object and cast in `invoke`, so its runtime type must match the variant or `invoke`
     * throws ClassCastException.
     */
    public final Object target;
    /**
     * Changed flags captured at the call site. OR-ing with 1 sets the lowest bit before
     * `updateChangedFlags`; for example, 4 becomes 5 and 5 stays 5.
     */
    public final int flags;

    @Override
    public final Object invoke(Object composer, Object intFlag) {
        // Cast once outside the switch, so every branch receives the same composer.
        Composer composer2 = (Composer) composer;
        switch (variant) {
            case 0: {
                ((ProfileFeedbackActivity) target).ProfileFeedbackComposable(composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            // From here on, each case unboxes intFlag and discards the result, which still throws
            // ClassCastException if the argument is not an Integer.
            case 1: {
                ((Integer) intFlag).intValue();
                BasketProductCardKt.BasketItemTaxesAndDuties((BasketProduct) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 2: {
                ((Integer) intFlag).intValue();
                ProfileRowUIKt.ProfileCurrencyRowIcon((ProfileRow) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 3: {
                ((Integer) intFlag).intValue();
                // Here the target is itself a composable function, given to
                // LazySaveableStateHolderProvider instead of a data model.
                SaveableStateHolderKt.LazySaveableStateHolderProvider((functions.ComposableFunction3) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 4: {
                ((Integer) intFlag).intValue();
                ((RewardsActivity) target).rewardsContent(composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 5: {
                ((Integer) intFlag).intValue();
                // The target is cast to a raw List, so element types are not checked at this
                // point.
                RewardsRenewalBottomSheetContentKt.RewardsRenewalParagraph((List) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 6: {
                ((Integer) intFlag).intValue();
                ((LinksHolder) target).LinksComposables(composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 7: {
                ((Integer) intFlag).intValue();
                // The DismissState object itself is the target here, not a row model.
                SwipeToDeleteItemKt.swipeToDeleteBackground((DismissState) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 8: {
                ((Integer) intFlag).intValue();
                SettingsMenuSectionKt.PasswordLayout((SettingsRow) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 9: {
                ((Integer) intFlag).intValue();
                TilesTwoModuleKt.TilesTwoBackgroundImage((HomescreenModule) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 10: {
                ((Integer) intFlag).intValue();
                ((CategoryTreeActivity) target).CategoriesComposable(composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 11: {
                ((Integer) intFlag).intValue();
                CategoryTreeUiKt.categoryImage((ShopCategory) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 12: {
                ((Integer) intFlag).intValue();
                BottomSheetProductCardContentKt.ProductCardItemDetails((BottomSheetProductCard) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 13: {
                ((Integer) intFlag).intValue();
                ProductDetailsTopMessageRowKt.ProductDetailsTopMessageRow((DeliveryBanner) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 14: {
                ((Integer) intFlag).intValue();
                ProductDetailsUIKt.ProductDetailsPromoMessage((ProductDetailsUiState) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            case 15: {
                ((Integer) intFlag).intValue();
                PasswordCriteriaKt.PasswordCriteria((FormRow) target, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                break;
            }
            default: {
                // The local copy of flags and the unboxed intValue do not alter the call, which
                // has the same `flags | 1` shape as the numbered cases.
                int newFlags = flags;
                int intValue = ((Integer) intFlag).intValue();
                WishlistDialogBoxKt.WishlistDialogBox((WishlistStockStatus) target, composer2, RecomposeScopeImplKt.updateChangedFlags(newFlags | 1));
                break;
            }
        }
        // Every branch breaks to here, so the callback always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }

    /**
     * @param target the object passed to the composable that this instance re-invokes.
     * @param flags the changed flags captured at the call site.
     * @param classId which call this instance represents.
     */
    public ScreenRenderLambda(Object target, int flags, int classId) {
        // `classId` is stored without a range check; values outside 0 to 15 select the default
        // branch.
        this.variant = classId;
        this.target = target;
        this.flags = flags;
    }
}
