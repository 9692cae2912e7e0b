/*
 * Holds the arguments of one of ten composable calls and replays that call through invoke, which
 * takes a Composer and an Integer. The constructor fixes four argument slots, the caller's changed
 * flags and a kind code. invoke casts the four slots to the types that kind's target expects, then
 * calls that composable function with them. Kinds 0 to 8 each select one target, and every other
 * value falls to the product-list hotspot call. An unknown kind therefore never fails by itself,
 * but a slot holding the wrong type throws ClassCastException.
 */
package app.callbacks;

import com.norralix.android.profile.ProfileActivity;
import com.norralix.android.settings.model.SettingsRow;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.OtherInfo;
import com.norralix.android.shop.productlist.model.HotspotImage;
import com.norralix.android.views.model.StandardProductCarouselProduct;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.Set;

import kotlin.Unit;

import settings.ui.SettingsUiState;

import app.settings.NorralixPlusTier;

import settings.composable.SettingsMenuSectionKt;

import video.player.VideoUiState;

import video.composable.VideoPlayerKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import membership.MembershipManager;

import app.productdetails.ProductDetailsUiState;

import views.bottomSheets.composable.NorralixPlusBottomSheetKt;
import views.bottomSheets.composable.NorralixPlusSnackbarsKt;
import views.bottomSheets.composable.SnackbarParent;

import androidx.compose.ui.Modifier;

import views.composable.RowStyle;

import app.carousel.HomescreenSection;
import app.carousel.StandardProductCarouselItemIconsKt;

import app.onboarding.OnboardingNorralixUnlockedScreenKt;

import app.telnora.WalletUiState;

import orders.composable.OrderItemKt;

import productlist.ui.ProductListUIKt;

public final class ComposableForwarder implements Function2 {
    /**
     * Selects the target in invoke: 0 to 8 each pick one composable, and any other value picks the
     * product-list hotspot.
     */
    public final int kind;
    /**
     * The four argument slots are typed only per kind. For kind 8, for example, first must be a
     * Modifier and second to fourth must be Strings, or invoke throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Changed flags of the original call. invoke never alters this field: on each call it ORs in 1
     * and passes the result through updateChangedFlags, so every replay reports the same adjusted
     * value.
     */
    public final int flags;

    /**
     * Note the order: flags comes before kind as the last two arguments, so swapping them silently
     * dispatches to a different target.
     */
    public ComposableForwarder(Object first, Object second, Object third, Object fourth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    // Re-invokes the wrapped composable with the captured arguments and updated changed flags.
    @Override
    public final Object invoke(Object composer, Object localFlags) {
        int kind = this.kind;
        int flags = this.flags;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                // The Integer argument is unboxed only to enforce its type; its value is discarded
                // and the call uses the captured flags instead. A null or non-Integer argument
                // throws here, before the composable runs.
                Composer composer2 = (Composer) composer;
                ((Integer) localFlags).intValue();
                ((ProfileActivity) first).Theme((ProfileUIState) second, (MembershipManager.MembershipState) third, (WalletUiState) fourth, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) composer;
                ((Integer) localFlags).intValue();
                // Kind 1 forwards the four slots in order to the settings row layout, the fourth
                // being a no-argument callback.
                SettingsMenuSectionKt.RowLayout((SettingsUiState) first, (SettingsRow) second, (RowStyle) third, (Function0) fourth, composer3, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                Composer composer4 = (Composer) composer;
                ((Integer) localFlags).intValue();
                VideoPlayerKt.VideoPlayerControls((f6.z_2) first, (VideoUiState) second, (Function1) third, (Function0) fourth, composer4, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer5 = (Composer) composer;
                ((Integer) localFlags).intValue();
                ProductDetailsActivity.Companion companion = ProductDetailsActivity.Companion;
                ((ProductDetailsActivity) first).ProductDetailsOtherInfoHtmlBottomSheet((OtherInfo) second, (ProductDetailsUiState) third, (Function0) fourth, composer5, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer6 = (Composer) composer;
                ((Integer) localFlags).intValue();
                // Kinds 4 and 5 both take a kotlin.Pair first. The remaining slots differ: the
                // section takes two Function1 values, while the snackbars take a SnackbarParent, a
                // Function1 and a Function0.
                NorralixPlusBottomSheetKt.NorralixPlusSection((kotlin.Pair) first, (NorralixPlusTier) second, (Function1) third, (Function1) fourth, composer6, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer7 = (Composer) composer;
                ((Integer) localFlags).intValue();
                NorralixPlusSnackbarsKt.NorralixPlusSnackbars((kotlin.Pair) first, (SnackbarParent) second, (Function1) third, (Function0) fourth, composer7, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer8 = (Composer) composer;
                ((Integer) localFlags).intValue();
                StandardProductCarouselItemIconsKt.StandardProductCarouselItemIcons((HomescreenSection) first, (StandardProductCarouselProduct) second, (Set) third, (Function0) fourth, composer8, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 7:
                Composer composer9 = (Composer) composer;
                ((Integer) localFlags).intValue();
                // Kind 7 passes only callbacks: Function1, Function0, Function1 and Function1, in
                // that order.
                OnboardingNorralixUnlockedScreenKt.OnboardingNorralixUnlockedScreen((Function1) first, (Function0) second, (Function1) third, (Function1) fourth, composer9, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer10 = (Composer) composer;
                ((Integer) localFlags).intValue();
                OrderItemKt.OrderItemDetails((Modifier) first, (String) second, (String) third, (String) fourth, composer10, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            // Reached for kind 9 and for every other value outside 0 to 8, including negatives.
            default:
                // Here the Integer is only touched through getClass, which still throws on null; a
                // non-Integer throws ClassCastException at the cast.
                Composer composer11 = (Composer) composer;
                ((Integer) localFlags).getClass();
                // Worked example: a forwarder built with flags 6 passes updateChangedFlags(7)
                // here, the same as in every other branch.
                ProductListUIKt.ProductListHotSpot((HotspotImage) first, (androidx.compose.ui.unit.Density) second, (Function1) third, (Modifier) fourth, composer11, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
