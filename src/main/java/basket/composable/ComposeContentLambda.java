/*
 * Re-runs one of many composables that take one captured argument, using the Composer supplied at
 * invoke time, in the form Compose uses for a restart block. kind picks the branch. target is
 * either the composable's single argument or the object whose composable method is called. Most
 * branches forward updateChangedFlags(value | 1) in the same way as the two-argument class in
 * ComposeArgsLambda.java. Case 2 is different: value is an absolute item index, and the Integer
 * argument is the real changed mask, which decides whether to compose or skip.
 */
package basket.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.addressbook.AddressBookUiKt;
import app.onboarding.OnboardingUIKt;
import app.onboarding.OnboardingNorralixUnlockedScreenKt;
import app.orders.OrderFilterMode;
import app.productdetails.SpecialBrandType;
import app.theme.ThemeKt;
import com.norralix.android.account.password.ResetPasswordActivity;
import com.norralix.android.base.TelnoRa;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.basket.model.BasketResponse;
import com.norralix.android.cookiemanagement.CookieManagementActivity;
import com.norralix.android.rewards.model.RewardsPageBenefitCard;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.addressbook.model.Address;
import com.norralix.android.utils.richcontent.model.MappedRichContent;
import com.norralix.android.views.bottomSheets.model.BottomSheetProductCard;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import orders.composable.OrderItemKt;
import orders.composable.OrdersUiKt;
import rewards.composable.RewardsBenefitBottomSheet;
import rewards.composable.RewardsPageSpotlightBannerKt;
import rewards.composable.RewardsRenewalBottomSheetContentKt;
import shop.productdetails.composable.ProductDetailsTopLogoRowKt;
import views.bottomSheets.composable.BottomSheetProductCardContentKt;

import java.util.List;

public final class ComposeContentLambda implements Function2 {
    public final int kind;
    /**
     * The type of target depends on kind. In case 2, its field b is cast to e0.w_2 to reach the
     * interval list that is searched by index.
     */
    public final Object target;
    /**
     * For every kind except 2 this is the changed mask. For kind 2 it is the absolute item index.
     * Both meanings share this one field, so the constructor must receive the right one for the
     * kind.
     */
    public final int value;

    /**
     * The arguments arrive in the order target, value, kind. Swapping the two ints compiles but
     * picks the wrong branch or index.
     */
    public ComposeContentLambda(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                BasketResponse basketResponse = (BasketResponse) this.target;
                ((Integer) changedArg).getClass();
                BasketOrderSummaryUIKt.BasketSummarySubtotal(basketResponse, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 1:
                BasketProduct basketProduct = (BasketProduct) this.target;
                ((Integer) changedArg).getClass();
                BasketProductCardKt.BasketItemTaxesAndDuties(basketProduct, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 2:
                // here the int argument is the absolute item index
                d0.s_2 provider = (d0.s_2) this.target;
                // For kind 2 the Integer argument holds the changed flags, not an index; the item
                // index is value.
                int flags = ((Integer) changedArg).intValue();
                // The body runs whenever the low two bits of flags are anything but 2, and bit 0
                // acts as the force flag. For example, flags 2 lets a composer that is skipping
                // jump over this group, while flags 0, 1 or 3 report changed input and always
                // compose.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // The start and end of a trace section are both gated on isTraceInProgress, so
                    // any section that is opened is closed before the branch returns.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(726189336, flags, -1, "androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl.Item.<anonymous> (LazyGridItemProvider.kt:81)");
                    }
                    // Looks up the interval that contains the absolute index value, then subtracts
                    // its start to get the index within that interval. For example, with intervals
                    // starting at 0 and 5, value 7 selects the interval starting at 5 and gives
                    // local index 2.
                    e0.j_2.a_2<d0.m_2> interval = ((e0.w_2) provider.b).getIntervals().get(this.value);
                    int localIndex = this.value - interval.getStartIndex();
                    // The item content receives the local index rather than value, so each
                    // interval's content counts its items from 0.
                    interval.getValue().getItem().invoke(d0.v_2.a, Integer.valueOf(localIndex), composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When not executing, the group's previous content is kept and no item lambda
                    // runs.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                CookieManagementActivity cookieManagementActivity = (CookieManagementActivity) this.target;
                ((Integer) changedArg).getClass();
                int cookieStable = CookieManagementActivity.$stable;
                // Case 3 calls a member of the captured CookieManagementActivity, so target must
                // be that activity instance.
                cookieManagementActivity.CookieComposable(composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 4:
                RewardsPageBenefitCard rewardsPageBenefitCard = (RewardsPageBenefitCard) this.target;
                ((Integer) changedArg).getClass();
                // Case 4 shows the content of a single benefit card. target must be the
                // RewardsPageBenefitCard itself, not a list of cards.
                RewardsBenefitBottomSheet.RewardsBenefitBottomSheetContent(rewardsPageBenefitCard, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 5:
                p6.m_2 player = (p6.m_2) this.target;
                ((Integer) changedArg).getClass();
                int spotlightValue = this.value;
                RewardsPageSpotlightBannerKt.RewardsPageSpotlightVideo(player, composer, RecomposeScopeImplKt.updateChangedFlags(spotlightValue | 1));
                return Unit.INSTANCE;
            case 6:
                MappedRichContent mappedRichContent = (MappedRichContent) this.target;
                ((Integer) changedArg).getClass();
                RewardsRenewalBottomSheetContentKt.RewardsRenewalBlock(mappedRichContent, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 7:
                List list = (List) this.target;
                ((Integer) changedArg).getClass();
                // Case 7 expects a List in target. Its element type is not checked here, so a list
                // with the wrong elements fails only inside RewardsRenewalDoc.
                RewardsRenewalBottomSheetContentKt.RewardsRenewalDoc(list, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 8:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                ((Integer) changedArg).getClass();
                int settingsStable = SettingsActivity.$stable;
                // Like case 3, case 8 calls a member method, here on the captured
                // SettingsActivity.
                settingsActivity.SettingsComposable(composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 9:
                Address address = (Address) this.target;
                ((Integer) changedArg).getClass();
                AddressBookUiKt.UserInfo(address, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 10:
                ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) this.target;
                ((Integer) changedArg).getClass();
                ResetPasswordActivity.Companion resetCompanion = ResetPasswordActivity.Companion;
                // Case 10 calls RememberPasswordComposable on the captured ResetPasswordActivity.
                resetPasswordActivity.RememberPasswordComposable(composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 11:
                BottomSheetProductCard bottomSheetProductCard = (BottomSheetProductCard) this.target;
                ((Integer) changedArg).getClass();
                BottomSheetProductCardContentKt.BottomSheetProductCardContent(bottomSheetProductCard, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 12:
                SpecialBrandType specialBrandType = (SpecialBrandType) this.target;
                ((Integer) changedArg).getClass();
                ProductDetailsTopLogoRowKt.ProductDetailsTopLogoRow(specialBrandType, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 13:
                androidx.compose.foundation.layout.z_2 layoutScope = (androidx.compose.foundation.layout.z_2) this.target;
                ((Integer) changedArg).getClass();
                // Case 13 passes a layout scope object as the single argument, so this lambda must
                // be built inside the layout that owns that scope.
                OnboardingNorralixUnlockedScreenKt.OnboardingUnlockedImage(layoutScope, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 14:
                Function1 function1 = (Function1) this.target;
                ((Integer) changedArg).getClass();
                // Case 14 forwards a Function1 callback as the only argument to ShowPushAlert.
                OnboardingUIKt.ShowPushAlert(function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 15:
                TelnoRa telnoRa = (TelnoRa) this.target;
                ((Integer) changedArg).getClass();
                TelnoRa.Companion activityCompanion = TelnoRa.Companion;
                // Case 15 calls the toolbar layout member on the captured activity instance held
                // in target.
                telnoRa.ToolbarLayout$Norralix_release(composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 16:
                Modifier modifier = (Modifier) this.target;
                ((Integer) changedArg).getClass();
                OrderItemKt.OrderItemCta(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            case 17:
                OrderFilterMode orderFilterMode = (OrderFilterMode) this.target;
                ((Integer) changedArg).getClass();
                // Case 17 shows the empty layout for the captured OrderFilterMode.
                OrdersUiKt.EmptyLayout(orderFilterMode, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
            // Any kind outside 0 to 17 lands here, and target must then be the Function2 content
            // that BaseTheme wraps.
            default:
                Function2 function2 = (Function2) this.target;
                ((Integer) changedArg).getClass();
                ThemeKt.BaseTheme(function2, composer, RecomposeScopeImplKt.updateChangedFlags(this.value | 1));
                return Unit.INSTANCE;
        }
    }
}
