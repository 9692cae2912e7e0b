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

import app.compose2.w2_2;

import java.util.List;

import kotlin.Unit;

import orders.composable.OrdersUiKt;

import productlist.ui.ProductListFilterBottomSheetContentKt;

import rewards.composable.RewardsPageSpotlightBannerKt;

import settings.ui.SettingsUiState;

import shop.productdetails.composable.BrandHeaderKt;

/**
 * Dispatches on id to one of 17 composable calls, forwarding the three captured objects, the
 * composer and the changed flags. Ids 0 to 15 have their own case; any other id, 16 included, runs
 * the wishlist branch.
 */
public final class ComposableLambda2 implements pt.p_2 {
    public final int id;
    public final Object first;
    public final Object second;
    public final int changed;
    public final Object third;

    /**
     * The first int is changed and the second is id. Swapping them still compiles but selects
     * another branch.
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
        // Each branch casts first, second and third to its own types. A mismatch throws
        // ClassCastException when invoke runs, not when the object is built.
        switch (this.id) {
            case 0:
                // The second argument is unboxed and its value discarded, so a null or non-Integer
                // there still throws before the call.
                d1.o_2 composer = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                // The Companion value is unused. Reading the static field initializes
                // BasketActivity if that has not happened yet.
                BasketActivity.Companion basketCompanion = BasketActivity.Companion;
                ((BasketActivity) this.first).HtmlBottomSheet((String) this.second, (pt.a_2) this.third, composer, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                d1.o_2 composer2 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                // Bit 0 of changed is set before it is passed on, so the callee always receives it
                // set. For example, a changed of 6 is passed as 7.
                BasketProductCardMessagesKt.showPersoGiftingDialog((BasketProduct) this.first, (pt.l_2) this.second, (pt.l_2) this.third, composer2, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                d1.o_2 composer3 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                CommunicationPreferencesUIKt.CommunicationPreferencesUI((CommunicationPreferencesUiState) this.first, (pt.l_2) this.second, (pt.l_2) this.third, composer3, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 3:
                d1.o_2 composer4 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                RewardsActivity.Companion rewardsCompanion = RewardsActivity.Companion;
                ((RewardsActivity) this.first).checkInBottomSheet((RewardsUiState) this.second, (pt.a_2) this.third, composer4, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 4:
                d1.o_2 composer5 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                RewardsActivity.Companion rewardsCompanion2 = RewardsActivity.Companion;
                ((RewardsActivity) this.first).onLoadBottomSheet((RewardsKeyState) this.second, (pt.a_2) this.third, composer5, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                d1.o_2 composer6 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                RewardsPageSpotlightBannerKt.RewardsPageSpotlightBanner((RewardsUiState) this.first, (s2.b0_2) this.second, (pt.l_2) this.third, composer6, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                d1.o_2 composer7 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                j0.k0_2.a((u1.j_2) this.first, (u0.c1_2) this.second, (pt.p_2) this.third, composer7, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                d1.o_2 composer8 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                int settingsInit = SettingsActivity.CLASS_INIT;
                ((SettingsActivity) this.first).EditDetailsBottomSheet((SettingsUiState) this.second, (pt.a_2) this.third, composer8, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                d1.o_2 composer9 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                ((n1.g_2) this.first).invoke(this.second, this.third, composer9, w2_2.updateChangedFlags(this.changed) | 1);
                return Unit.INSTANCE;
            case 9:
                // The call takes third before second. The four-argument Address constructor stores
                // action in third and otherAction in second, so the row receives them in the
                // caller's order.
                d1.o_2 composer10 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                AddressBookUiKt.AddressListRow((Address) this.first, (pt.a_2) this.third, (pt.a_2) this.second, composer10, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                d1.o_2 composer11 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                SalesBannerModuleKt.SalesBannerBackgroundImage((androidx.compose.foundation.layout.p_2) this.first, (pa.d_2) this.second, (pa.d_2.c_2) this.third, composer11, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                d1.o_2 composer12 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                ProductDetailsActivity.Companion productDetailsCompanion = ProductDetailsActivity.Companion;
                ((ProductDetailsActivity) this.first).OtherInfoBottomSheet((ProductDetailsUiState) this.second, (pt.a_2) this.third, composer12, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 12:
                // BrandHeader takes the text (second) before the brand data (first). The
                // four-argument constructor below fills the fields to match.
                d1.o_2 composer13 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                BrandHeaderKt.BrandHeader((String) this.second, (BrandData) this.first, (pt.l_2) this.third, composer13, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 13:
                d1.o_2 composer14 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                ProductDetailsColourSelectorKt.ProductDetailsColourSelectionDropdown((List) this.first, (Colour) this.second, (pt.l_2) this.third, composer14, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 14:
                d1.o_2 composer15 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                OrdersUiKt.OrdersUI((OrdersUIState) this.first, (pt.l_2) this.second, (pt.l_2) this.third, composer15, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                d1.o_2 composer16 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                ProductListFilterBottomSheetContentKt.filterBottomSheetHeader((ProductListUiState) this.first, (FilterPage) this.second, (pt.l_2) this.third, composer16, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // This branch also catches any id outside 0 to 15.
            default:
                d1.o_2 composer17 = (d1.o_2) obj;
                ((Integer) obj2).intValue();
                WishlistSingleVariantBottomSheetKt.WishlistSingleVariantBottomSheetContent((WishlistProduct) this.first, (WishlistUIState) this.second, (pt.l_2) this.third, composer17, w2_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * This fixes id to 9. Action goes into third and otherAction into second, which case 9 reads
     * back as (address, action, otherAction).
     */
    public ComposableLambda2(Address address, pt.a_2 action, pt.a_2 otherAction, int changed) {
        this.id = 9;
        this.first = address;
        this.third = action;
        this.second = otherAction;
        this.changed = changed;
    }

    /**
     * This fixes id to 12, and the fields match case 12's argument order.
     */
    public ComposableLambda2(String text, BrandData brandData, pt.l_2 callback, int changed) {
        this.id = 12;
        this.second = text;
        this.first = brandData;
        this.third = callback;
        this.changed = changed;
    }
}
