/*
 * Stores four generic argument slots plus a changed value so one of twelve composable calls can be
 * rerun later as a Function2 over a Composer and an ignored int. kind picks the target, and each
 * branch casts the slots subject, lead, trail and content back to that target's parameter types,
 * so a slot's meaning depends on kind. Some constructors fix kind and others take it from the
 * caller, but all fill the same slots. Each rerun passes changed with bit 0 set through
 * updateChangedFlags.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.callbacks.ProfileUIState;
import app.homescreen.modules.SalesBannerModuleKt;
import app.homescreen.modules.SalesBannerModuleViewModel;
import app.homescreen.modules.TextColour;
import app.onboarding.OnboardingNorralixUnlockedScreenKt;
import app.productdetails.ProductDetailsUiState;
import app.rewards.RewardsUiState;
import addressform.FormViewModel;
import com.norralix.android.account.password.UpdatePasswordFormViewModel;
import com.norralix.android.base.model.DrawerSection;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.shop.productdetails.model.BundleProduct;
import com.norralix.android.wishlist.WishlistActivity;
import com.norralix.android.wishlist.WishlistUIProduct;
import com.norralix.android.wishlist.WishlistUIState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import membership.MembershipManager;
import profile.ui.ProfileHeaderKt;
import rewards.composable.RewardsImageHeaderBottomSheetKt;
import rewards.composable.RewardsPageTwoTilesKt;
import shop.productdetails.composable.BundlesBottomSheetHeaderContentKt;
import toolbar.DrawerUiKt;
import views.composable.StandardModuleCardKt;

import java.util.List;

public final class ComposeParamsWrapper implements Function2 {
    /**
     * The Object slots carry different types per kind; e.g. for kind 4 content holds a List and
     * lead a Function1, while for kind 7 content holds the product details state.
     */
    public final Object content;
    public final int kind;
    public final Object lead;
    public final Object subject;
    public final Object trail;
    public final int changed;

    /**
     * General form: the caller supplies kind, and each slot's value must have the type that kind's
     * branch casts it to, or invoke throws ClassCastException.
     */
    public ComposeParamsWrapper(int changed, int kind, Object subject, Object content, Function1 lead, Function1 trail) {
        this.kind = kind;
        this.subject = subject;
        this.content = content;
        this.lead = lead;
        this.trail = trail;
        this.changed = changed;
    }

    /**
     * Always kind 0, the basket product card, with Function1 callbacks in lead and trail and a
     * Function0 in content.
     */
    public ComposeParamsWrapper(BasketProduct subject, Function1 lead, Function0 content, Function1 trail, int changed) {
        this.kind = 0;
        this.subject = subject;
        this.lead = lead;
        this.content = content;
        this.trail = trail;
        this.changed = changed;
    }

    /**
     * Caller-chosen kind with any Function as content; the argument order differs from the first
     * constructor, with changed and kind last.
     */
    public ComposeParamsWrapper(Object subject, Object lead, Object trail, Function content, int changed, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.lead = lead;
        this.trail = trail;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Always kind 3; trail is taken second, before lead.
     */
    public ComposeParamsWrapper(String subject, String trail, Function1 lead, Function0 content, int changed) {
        this.kind = 3;
        this.subject = subject;
        this.trail = trail;
        this.lead = lead;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Always kind 4; content holds the List passed third.
     */
    public ComposeParamsWrapper(String subject, String trail, List content, Function1 lead, int changed) {
        this.kind = 4;
        this.subject = subject;
        this.trail = trail;
        this.content = content;
        this.lead = lead;
        this.changed = changed;
    }

    /**
     * Always kind 9; all four slots hold callbacks, subject included.
     */
    public ComposeParamsWrapper(Function1 lead, Function0 content, Function1 trail, Function1 subject, int changed) {
        this.kind = 9;
        this.lead = lead;
        this.content = content;
        this.trail = trail;
        this.subject = subject;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // All fields are copied into locals once, then the matching branch casts them for its
        // target.
        int kind = this.kind;
        int changed = this.changed;
        Object trail = this.trail;
        Object content = this.content;
        Object lead = this.lead;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                BasketProductCardKt.BasketProductCard((BasketProduct) subject, (Function1) lead, (Function0) content, (Function1) trail, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) first;
                ((Integer) second).intValue();
                ProfileHeaderKt.ProfileHeader((ProfileUIState) subject, (MembershipManager.MembershipState) lead, (Function2) trail, (Function0) content, composer2, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 2:
                // Kinds 2, 5 and the default branch call a method on an activity held in subject
                // instead of a top-level function.
                Composer composer3 = (Composer) first;
                ((Integer) second).intValue();
                ((RewardsActivity) subject).RewardsScreen((RewardsUiState) lead, (MembershipManager.MembershipState) trail, (Function0) content, composer3, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) first;
                ((Integer) second).intValue();
                RewardsImageHeaderBottomSheetKt.RewardsImageHeaderCta((String) subject, (String) trail, (Function1) lead, (Function0) content, composer4, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) first;
                ((Integer) second).intValue();
                RewardsPageTwoTilesKt.RewardsPageTwoTiles((String) subject, (String) trail, (List) content, (Function1) lead, composer5, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) first;
                ((Integer) second).intValue();
                ((SettingsActivity) subject).SettingsScreen((UpdatePasswordFormViewModel.FormUiState) lead, (FormViewModel.FormsViewModelState) trail, (Function0) content, composer6, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) first;
                ((Integer) second).intValue();
                // SalesBannerContent takes the flags and composer first; subject holds the UI
                // state and content the view model.
                SalesBannerModuleKt.SalesBannerContent(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer7, (Function1) lead, (Function1) trail, (SalesBannerModuleViewModel.UiState) subject, (SalesBannerModuleViewModel) content);
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) first;
                ((Integer) second).intValue();
                BundlesBottomSheetHeaderContentKt.BundlesBottomSheetHeaderContent((BundleProduct) subject, (ProductDetailsUiState) content, (Function1) lead, (Function1) trail, composer8, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) first;
                ((Integer) second).intValue();
                StandardModuleCardKt.StandardModuleCardTag((String) subject, (TextColour) lead, (String) trail, (Function0) content, composer9, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) first;
                ((Integer) second).intValue();
                OnboardingNorralixUnlockedScreenKt.OnboardingUnlockedFooter((Function1) lead, (Function0) content, (Function1) trail, (Function1) subject, composer10, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) first;
                ((Integer) second).intValue();
                // Kind 10 casts both trail and content to Function2.
                DrawerUiKt.drawerSectionUi((DrawerSection) subject, (MembershipManager.MembershipState) lead, (Function2) trail, (Function2) content, composer11, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            // Any kind not matched above, 11 and up or negative, shows the wishlist
            // variant-selection bottom sheet.
            default:
                Composer composer12 = (Composer) first;
                ((Integer) second).intValue();
                ((WishlistActivity) subject).WishlistVariantSelectionBottomSheet((WishlistUIProduct) lead, (WishlistUIState) trail, (Function0) content, composer12, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
        }
    }
}
