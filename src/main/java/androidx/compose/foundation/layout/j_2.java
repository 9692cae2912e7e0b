/*
 * One Function2 class replays one of thirteen composable calls, picked by an integer kind, when
 * Compose invokes it with a Composer and an Integer. The constructor captures a receiver object,
 * the caller's changed flags and the kind. invoke casts the receiver to the type the chosen branch
 * needs and forwards it with the flags re-derived by updateChangedFlags. Kinds 0 to 11 select
 * explicit branches and every other value falls to the wishlist branch, so a receiver of the wrong
 * type for its kind fails as a ClassCastException at the cast.
 */
package androidx.compose.foundation.layout;

import account.login.LoginError;
import account.login.composable.LoginScreenKt;
import app.dialog.DialogController;
import app.productdetails.ProductDetailsUiState;
import app.rewards.RewardsUiState;
import com.norralix.android.rewards.model.RewardsPageWhatsOnCard;
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard;
import com.norralix.android.wishlist.WishlistActivity;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import membership.MembershipManager;
import kotlin.jvm.functions.Function3;
import rewards.composable.RewardsPageWhatsOnCarouselKt;
import rewards.composable.RewardsRenewalBottomSheetContentKt;
import rewards.composable.RewardsTiersBenefitsBottomSheetContentKt;
import s8.DialogHostKt;
import shop.productdetails.composable.ProductDetailsUIKt;
import toolbar.DrawerUiKt;
import toolbar.ToolbarBadgeIconKt;
import toolbar.ToolbarIconType;
import androidx.compose.ui.Modifier;
import views.bottomSheets.composable.BottomSheetProductCardContentKt;

public final class j_2 implements kotlin.jvm.functions.Function2 {
    /**
     * Changed flags captured from the original call; invoke sets their lowest bit again before
     * each reuse.
     */
    public final int c;
    /**
     * Selects the branch in invoke; any value outside 0 to 11 reaches the default branch.
     */
    public final int a;
    /**
     * The single value every branch forwards; its runtime type must match the branch picked by the
     * kind, or the cast in invoke throws ClassCastException.
     */
    public final Object d;

    /**
     * Parameter order is receiver, changed, kind, which differs from the field declaration order,
     * so callers must pass the kind last.
     */
    public j_2(Object receiver, int changed, int kind) {
        this.a = kind;
        this.d = receiver;
        this.c = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The Integer second argument is unboxed above only as a type check; its value is not
        // used, the stored flags are used instead.
        int kind = this.a;
        int changed = this.c;
        Object receiver = this.d;
        switch (kind) {
            case 0:
                Modifier modifier = (Modifier) receiver;
                // changed | 1 sets the lowest flag bit, e.g. a stored 6 becomes 7, before
                // updateChangedFlags adjusts the bits for the restarted call; every branch repeats
                // this step.
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BoxKt.Box(modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RewardsPageWhatsOnCarouselKt.WhatsOnCarouselCard((RewardsPageWhatsOnCard) receiver, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                Function3 function3 = (Function3) receiver;
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RewardsRenewalBottomSheetContentKt.RewardsRenewalUnorderedListItemRow(function3, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                RewardsTiersBenefitsBottomSheetContentKt.RewardsTiersBenefitsBottomSheetContent((RewardsUiState) receiver, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                LoginScreenKt.LoginNotification((LoginError) receiver, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                // Here the composable is an instance method, so the receiver is the target of the
                // call rather than an argument.
                int updateChangedFlags6 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ((DialogController) receiver).showComposeSpecial(composer, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags7 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // s8.j_2 is a different class from this one despite the shared simple name; the
                // fully qualified cast keeps the two apart.
                DialogHostKt.DialogHost((s8.j_2) receiver, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                BottomSheetProductCard bottomSheetProductCard = (BottomSheetProductCard) receiver;
                int updateChangedFlags8 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BottomSheetProductCardContentKt.ProductCardImageContent(bottomSheetProductCard, composer, updateChangedFlags8);
                return Unit.INSTANCE;
            case 8:
                // The receiver is cast to the raw kotlin.Triple type, so its element types are not
                // checked here and reach ProductPrice unverified.
                kotlin.Triple priceInfo = (kotlin.Triple) receiver;
                int updateChangedFlags9 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                BottomSheetProductCardContentKt.ProductPrice(priceInfo, composer, updateChangedFlags9);
                return Unit.INSTANCE;
            case 9:
                int updateChangedFlags10 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ProductDetailsUIKt.ProductDetailsPromoMessage((ProductDetailsUiState) receiver, composer, updateChangedFlags10);
                return Unit.INSTANCE;
            case 10:
                int updateChangedFlags11 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                DrawerUiKt.drawerMembershipRowFlag((MembershipManager.MembershipState) receiver, composer, updateChangedFlags11);
                return Unit.INSTANCE;
            case 11:
                int updateChangedFlags12 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ToolbarBadgeIconKt.ToolbarIconBadge((ToolbarIconType) receiver, composer, updateChangedFlags12);
                return Unit.INSTANCE;
            // Every kind above 11 or below 0 lands here.
            default:
                // As with the dialog branch, the composable is invoked on the receiver itself, so
                // a null receiver makes that call throw NullPointerException.
                int updateChangedFlags13 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                WishlistActivity.Companion companion = WishlistActivity.INSTANCE;
                ((WishlistActivity) receiver).WishlistComposable(composer, updateChangedFlags13);
                return Unit.INSTANCE;
        }
    }
}
