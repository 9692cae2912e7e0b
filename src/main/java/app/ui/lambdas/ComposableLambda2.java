/*
 * Stores the arguments of one of seventeen composable calls and makes that call again when invoked
 * with a composer. Each instance holds a case number, up to three captured arguments and the
 * caller's change flags. invoke(composer, flags) switches on the case number, casts the captures
 * to the callee's parameter types and passes on the composer it was given. It derives fresh flags
 * from the stored ones, so the second invoke argument only has to be an Integer. The two typed
 * constructors build the address-row and brand-header cases directly.
 */
package app.ui.lambdas;

import app.actions.CommunicationPreferencesUiState;
import app.addressbook.AddressBookUiKt;
import app.homescreen.modules.SalesBannerModuleKt;
import app.orders.OrdersUIState;
import app.productdetails.ProductDetailsUiState;
import app.productlist.FilterPage;
import app.productlist.ProductListUiState;
import app.rewards.RewardsKeyState;
import app.rewards.RewardsUiState;
import app.selectors.ProductDetailsColourSelectorKt;
import app.ui.composables.CommunicationPreferencesUIKt;
import app.wishlist.composable.WishlistSingleVariantBottomSheetKt;

import basket.composable.BasketProductCardMessagesKt;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.addressbook.model.Address;
import com.norralix.android.shop.brands.model.BrandData;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.Colour;
import com.norralix.android.wishlist.WishlistUIState;
import com.norralix.android.wishlist.model.WishlistProduct;

import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import orders.composable.OrdersUiKt;

import productlist.ui.ProductListFilterBottomSheetContentKt;

import rewards.composable.RewardsPageSpotlightBannerKt;

import settings.ui.SettingsUiState;

import shop.productdetails.composable.BrandHeaderKt;

/**
 * A Function2 whose invoke takes a Composer and a boxed Integer and returns Unit; an argument of
 * the wrong type fails with ClassCastException at its cast.
 */
public final class ComposableLambda2 implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the case in invoke: 0 to 15 each pick their own case, and any other value, negative
     * ones included, falls to the wishlist default.
     */
    public final int id;
    public final Object first;
    public final Object second;
    /**
     * Change flags given by the caller; invoke never passes them on unchanged but always through
     * updateChangedFlags with the low bit set.
     */
    public final int changed;
    public final Object third;

    /**
     * Parameter order differs from field order: the first int is the change flags and the second
     * is the case number, followed by the three captures in order.
     */
    public ComposableLambda2(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.id = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every case returns Unit.INSTANCE, and each casts the Composer first, so an argument of
        // the wrong type fails before any call is made.
        switch (this.id) {
            // For case 0 the first capture must be the activity whose bottom-sheet method is
            // called. The stored flags are ORed with 1 to set the low bit, which Compose reads as
            // a forced call, before updateChangedFlags adjusts them; for example, changed 6
            // becomes 7.
            case 0:
                // The Integer argument is only unboxed, which checks its type and throws
                // NullPointerException on null; its value is not used because the flags come from
                // changed.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                BasketActivity.Companion basketCompanion = BasketActivity.Companion;
                ((BasketActivity) this.first).HtmlBottomSheet((String) this.second, (kotlin.jvm.functions.Function0) this.third, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                BasketProductCardMessagesKt.showPersoGiftingDialog((BasketProduct) this.first, (kotlin.jvm.functions.Function1) this.second, (kotlin.jvm.functions.Function1) this.third, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                CommunicationPreferencesUIKt.CommunicationPreferencesUI((CommunicationPreferencesUiState) this.first, (kotlin.jvm.functions.Function1) this.second, (kotlin.jvm.functions.Function1) this.third, composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                RewardsActivity.Companion rewardsCompanion = RewardsActivity.Companion;
                ((RewardsActivity) this.first).checkInBottomSheet((RewardsUiState) this.second, (kotlin.jvm.functions.Function0) this.third, composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                RewardsActivity.Companion rewardsCompanion2 = RewardsActivity.Companion;
                ((RewardsActivity) this.first).onLoadBottomSheet((RewardsKeyState) this.second, (kotlin.jvm.functions.Function0) this.third, composer5, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                RewardsPageSpotlightBannerKt.RewardsPageSpotlightBanner((RewardsUiState) this.first, (s2.b0_2) this.second, (kotlin.jvm.functions.Function1) this.third, composer6, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                j0.k0_2.a((androidx.compose.ui.Modifier) this.first, (u0.c1_2) this.second, (kotlin.jvm.functions.Function2) this.third, composer7, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                androidx.compose.runtime.Composer composer8 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                int settingsInit = SettingsActivity.CLASS_INIT;
                ((SettingsActivity) this.first).EditDetailsBottomSheet((SettingsUiState) this.second, (kotlin.jvm.functions.Function0) this.third, composer8, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                // Unlike the other cases, the first capture is itself invoked, with the second and
                // third captures passed uncast, and the low bit is set on the result of
                // updateChangedFlags rather than before it.
                androidx.compose.runtime.Composer composer9 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                ((n1.g_2) this.first).invoke(this.second, this.third, composer9, RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1);
                return Unit.INSTANCE;
            case 9:
                androidx.compose.runtime.Composer composer10 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // Captures are passed third before second. The typed constructor below stores the
                // first Function0 in third, so the callee still receives the two callbacks in the
                // constructor's order.
                AddressBookUiKt.AddressListRow((Address) this.first, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function0) this.second, composer10, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                androidx.compose.runtime.Composer composer11 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                SalesBannerModuleKt.SalesBannerBackgroundImage((androidx.compose.foundation.layout.p_2) this.first, (pa.d_2) this.second, (pa.d_2.c_2) this.third, composer11, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                androidx.compose.runtime.Composer composer12 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                ProductDetailsActivity.Companion productDetailsCompanion = ProductDetailsActivity.Companion;
                ((ProductDetailsActivity) this.first).OtherInfoBottomSheet((ProductDetailsUiState) this.second, (kotlin.jvm.functions.Function0) this.third, composer12, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                androidx.compose.runtime.Composer composer13 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                // The text is stored in second and the brand data in first, so the callee's first
                // parameter comes from second; the typed constructor below fills the fields that
                // way.
                BrandHeaderKt.BrandHeader((String) this.second, (BrandData) this.first, (kotlin.jvm.functions.Function1) this.third, composer13, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                androidx.compose.runtime.Composer composer14 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                ProductDetailsColourSelectorKt.ProductDetailsColourSelectionDropdown((List) this.first, (Colour) this.second, (kotlin.jvm.functions.Function1) this.third, composer14, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                androidx.compose.runtime.Composer composer15 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                OrdersUiKt.OrdersUI((OrdersUIState) this.first, (kotlin.jvm.functions.Function1) this.second, (kotlin.jvm.functions.Function1) this.third, composer15, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                androidx.compose.runtime.Composer composer16 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                ProductListFilterBottomSheetContentKt.filterBottomSheetHeader((ProductListUiState) this.first, (FilterPage) this.second, (kotlin.jvm.functions.Function1) this.third, composer16, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Reached for any id outside 0 to 15; it renders the wishlist single-variant sheet
            // content from the product, the wishlist state and a callback.
            default:
                androidx.compose.runtime.Composer composer17 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                WishlistSingleVariantBottomSheetKt.WishlistSingleVariantBottomSheetContent((WishlistProduct) this.first, (WishlistUIState) this.second, (kotlin.jvm.functions.Function1) this.third, composer17, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds case 9 directly: action goes into third and otherAction into second, and invoke swaps
     * them back, so AddressListRow gets address, action, otherAction. Example: new
     * ComposableLambda2(a, f, g, 4) later calls AddressListRow(a, f, g, composer,
     * updateChangedFlags(5)).
     */
    public ComposableLambda2(Address address, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function0 otherAction, int changed) {
        this.id = 9;
        this.first = address;
        this.third = action;
        this.second = otherAction;
        this.changed = changed;
    }

    /**
     * Builds case 12 with the text in second and the brand data in first, which matches the
     * argument order invoke uses for BrandHeader.
     */
    public ComposableLambda2(String text, BrandData brandData, kotlin.jvm.functions.Function1 callback, int changed) {
        this.id = 12;
        this.second = text;
        this.first = brandData;
        this.third = callback;
        this.changed = changed;
    }
}
