/*
 * Replays one of twenty-three Jetpack Compose calls when invoked as a Function2 of a Composer and
 * an Integer, which is the shape Compose uses for a recompose-scope callback. Each instance
 * captures three arguments, a change-flag word and a classId. invoke switches on classId, casts
 * the three stored objects to the types that branch expects, and passes them with the Composer to
 * the chosen composable. The Integer argument is never used beyond a type check. Every branch
 * returns Unit.INSTANCE, so callers get nothing back beyond the effect on the composition.
 */
package app.ui.composables;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.actions.CommunicationPreferencesUiState;

import app.compose.lambdas.n1_2;

import q1.f_2;

import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.settings.model.SettingsSection;
import com.norralix.android.shop.productdetails.model.BundleProduct;
import com.norralix.android.shop.productlist.ProductListActivity;

import app.rewards.RewardsUiState;

import rewards.composable.RewardsOnLoadBottomSheet;

import j0.x2_2;

import swipe.SwipeToDeleteConfirmationConfig;
import swipe.SwipeToDeleteItemKt;

import settings.ui.SettingsUiState;

import settings.composable.SettingsMenuSectionKt;

import brands.atoz.BrandsAToZUIState;

import app.ui.components.BrandsAToZUIKt;

import app.homescreen.modules.LargeBannerModuleKt;
import app.homescreen.modules.LargeBannerModuleViewModel;
import app.homescreen.modules.QuickLinksModuleKt;
import app.homescreen.modules.QuickLinksModuleViewModel;
import app.homescreen.modules.TextColour;

import pa.HomescreenModule;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import views.bottomSheets.composable.BottomSheetContentKt;

import addressform.FormViewModel;

import resetpassword.ResetPasswordUiKt;

import app.productdetails.ProductDetailsUiState;

import shop.productdetails.composable.BundlesBottomSheetContentKt;
import shop.productdetails.composable.PersoGiftingCtaKt;

import views.composable.PhoneNumberEntryUiKt;

import com.norralix.android.base.AppWideMessagingViewModel;

import toolbar.AppWideMessagingUiKt;
import toolbar.NavigationLineParams;
import toolbar.NavigationMenuIconKt;

import u.t1_2;

import app.telnora.NavigationIconMode;

import app.productlist.ProductListUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import m0.g_2;

import app.ui.compose.n_2;

/**
 * Instances are immutable and nothing is checked at construction. A classId that does not match
 * the stored objects therefore fails only later, as a ClassCastException inside invoke.
 */
public final class ComposableDispatcher implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 through 21 select a specific call, and any other
     * value, negatives included, falls to the default product-list snackbar branch.
     */
    public final int classId;
    /**
     * Change bits from the original call. invoke ORs in bit 0, which is Compose's force bit,
     * before passing them to updateChangedFlags.
     */
    public final int $changed;
    /**
     * These slots have no fixed type. Which of first, second and third holds a Function1, a state
     * object or a String depends entirely on classId and on which constructor built the instance.
     */
    public final Object first;
    public final Object second;
    public final Object third;


    /**
     * Stores obj in first, obj2 in third and the Function1 in second, which is not argument order.
     * Branches that read a Function1 from second and another value from third fit this layout: 3,
     * 5, 8, 12, 13, 16, 19 and the default. As in the other constructor, i becomes $changed and i2
     * the classId, though here they come last.
     */
    public ComposableDispatcher(Object obj, Object obj2, Function1 function1, int i, int i2) {
        this.classId = i2;
        this.first = obj;
        this.third = obj2;
        this.second = function1;
        this.$changed = i;
    }

    /**
     * Keeps the three objects in argument order. A branch whose second slot is not a Function1,
     * such as 2, 4, 6, 7, 11 or 21, can only be built through this constructor.
     */
    public ComposableDispatcher(int i, int i2, Object obj, Object obj2, Object obj3) {
        this.classId = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.$changed = i;
    }

    /**
     * Compose calls this with the Composer as obj and an Integer as obj2. obj2 is only cast and
     * unboxed, never used, so a non-Integer argument throws ClassCastException and a null one
     * throws NullPointerException before any composable runs.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0: {
                CommunicationPreferencesUiState communicationPreferencesUiState = (CommunicationPreferencesUiState) this.first;
                Function1 function1 = (Function1) this.second;
                Function1 function12 = (Function1) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The flags are rebuilt from the final $changed field on every invocation.
                // Repeated replays therefore all start from the same stored value rather than
                // piling up bits.
                CommunicationPreferencesUIKt.CommunicationPreferencesScreen(communicationPreferencesUiState, function1, function12, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                n1_2 stateHolder = (n1_2) this.first;
                Function2 content = (Function2) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The second slot is passed uncast, as a plain Object, alongside the content
                // lambda from third. Branch 9 does the same against an f_2 holder.
                stateHolder.SaveableStateProvider(this.second, content, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                RewardsActivity rewardsActivity = (RewardsActivity) this.first;
                RewardsUiState rewardsUiState = (RewardsUiState) this.second;
                Function0 function0 = (Function0) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                RewardsActivity.Companion companion = RewardsActivity.Companion;
                rewardsActivity.tiersBenefitsBottomSheet(rewardsUiState, function0, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 3: {
                // Branch 3 takes its second String from third and its Function1 from second, which
                // is the first-constructor layout. Branch 4 instead reads its two strings from
                // first and second.
                String str = (String) this.first;
                String str2 = (String) this.third;
                Function1 function1 = (Function1) this.second;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                RewardsOnLoadBottomSheet.RewardsOnLoadBottomSheetContent(str, str2, function1, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 4: {
                String str = (String) this.first;
                String str2 = (String) this.second;
                Function0 onClick = (Function0) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                RewardsOnLoadBottomSheet.ScrollLink(str, str2, onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 5: {
                x2_2 stateContent = (x2_2) this.first;
                // The array is handed over as the same reference that was stored, so the callee
                // sees whatever its contents are at the moment of this replay.
                Object[] objArr = (Object[]) this.third;
                Function1 function1 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                stateContent.a(objArr, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 6: {
                SwipeToDeleteConfirmationConfig config = (SwipeToDeleteConfirmationConfig) this.first;
                Function0 positiveAction = (Function0) this.second;
                Function0 negativeAction = (Function0) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The positive action comes from second and the negative from third. Exchanging
                // them at construction would swap the two actions showDeleteAlert receives.
                SwipeToDeleteItemKt.showDeleteAlert(config, positiveAction, negativeAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 7: {
                g_2 itemState = (g_2) this.first;
                q0.c_2 selection = (q0.c_2) this.second;
                Function0 function0 = (Function0) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // All three slots are passed in slot order, with a Function0 last, the same order
                // branch 2 uses.
                n_2.c(itemState, selection, function0, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 8: {
                SettingsSection section = (SettingsSection) this.first;
                SettingsUiState settingsUiState = (SettingsUiState) this.third;
                Function1 function1 = (Function1) this.second;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The settings state is read from third and the Function1 from second, yet they
                // are passed as state first and callback second.
                SettingsMenuSectionKt.SettingsMenuSection(section, settingsUiState, function1, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 9: {
                f_2 stateHolder = (f_2) this.first;
                Function2 content = (Function2) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                stateHolder.SaveableStateProvider(this.second, content, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 10: {
                BrandsAToZUIState categoryFilters = (BrandsAToZUIState) this.first;
                Function1 function1 = (Function1) this.second;
                Function0 onClick = (Function0) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Slot order here matches the call order exactly: state, Function1, Function0.
                BrandsAToZUIKt.categoryFilters(categoryFilters, function1, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 11: {
                String str = (String) this.first;
                TextColour textColour = (TextColour) this.second;
                Function0 onClick = (Function0) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                LargeBannerModuleKt.SecondaryCTALink(str, textColour, onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 12: {
                LargeBannerModuleViewModel.UiState uiState = (LargeBannerModuleViewModel.UiState) this.first;
                HomescreenModule homescreenModule = (HomescreenModule) this.third;
                Function1 function1 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The homescreen module sits in third while the callback sits in second; the call
                // expects module before callback.
                LargeBannerModuleKt.BannerImage(uiState, homescreenModule, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 13: {
                QuickLinksModuleViewModel.UiState uiState = (QuickLinksModuleViewModel.UiState) this.first;
                Context context = (Context) this.third;
                Function1 function1 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The Context is captured when the dispatcher is built, so every replay reuses
                // that same Context rather than reading one from the composition.
                QuickLinksModuleKt.QuickLinksLayout(uiState, context, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 14: {
                Function4 content = (Function4) this.first;
                Function1 function1 = (Function1) this.second;
                Function0 onClick = (Function0) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                BottomSheetContentKt.BottomSheetHeaderContent(content, function1, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 15: {
                FormViewModel.FormsViewModelState formsViewModelState = (FormViewModel.FormsViewModelState) this.first;
                Function1 function1 = (Function1) this.second;
                Function1 function12 = (Function1) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Both callbacks are Function1 and both slots are read as Function1. Nothing
                // distinguishes them by type, so their order depends solely on how they were
                // stored.
                ResetPasswordUiKt.ResetPasswordUI(formsViewModelState, function1, function12, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 16: {
                BundleProduct bundleProduct = (BundleProduct) this.first;
                ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) this.third;
                Function1 function1 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The product and the page state come from first and third, and the callback from
                // second.
                BundlesBottomSheetContentKt.BundlesBottomSheetContent(bundleProduct, productDetailsUiState, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 17: {
                ProductDetailsUiState productDetailsUiState = (ProductDetailsUiState) this.first;
                Function1 function1 = (Function1) this.second;
                Function1 function12 = (Function1) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                PersoGiftingCtaKt.PersoGiftingCta(productDetailsUiState, function1, function12, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 18: {
                List list = (List) this.first;
                Function1 function1 = (Function1) this.second;
                Function0 onDismiss = (Function0) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The list is passed as stored, with no copy or emptiness check here. An empty
                // list reaches DialCodePickerAlert unchanged.
                PhoneNumberEntryUiKt.DialCodePickerAlert(list, function1, onDismiss, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 19: {
                LifecycleOwner lifecycleSource = (LifecycleOwner) this.first;
                y5.d_2 dialogState = (y5.d_2) this.third;
                Function1 function1 = (Function1) this.second;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Calls the static a on c_2 with the lifecycle owner first, the d_2 state from
                // third and the Function1 from second.
                y5.c_2.a(lifecycleSource, dialogState, function1, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 20: {
                AppWideMessagingViewModel.MessagingUIState mUIState = (AppWideMessagingViewModel.MessagingUIState) this.first;
                Function1 function1 = (Function1) this.second;
                Function0 onClick = (Function0) this.third;
                Composer $composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The messaging state, Function1 and click Function0 are read in slot order and
                // passed in that same order.
                AppWideMessagingUiKt.AppWideMessagingUI(mUIState, function1, onClick, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            case 21: {
                NavigationLineParams params = (NavigationLineParams) this.first;
                t1_2 padding = (t1_2) this.second;
                NavigationIconMode mode = (NavigationIconMode) this.third;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // None of the three slots holds a callback; all are plain values passed straight
                // through.
                NavigationMenuIconKt.NavigationLine(params, padding, mode, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            // Reached for classId 22 and for every other value outside 0 to 21. first must then be
            // a ProductListActivity or the cast throws ClassCastException.
            default: {
                ProductListActivity productListActivity = (ProductListActivity) this.first;
                ProductListUiState productListUiState = (ProductListUiState) this.third;
                Function1 function1 = (Function1) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                ProductListActivity.Companion companion = ProductListActivity.Companion;
                // Calls an instance member on the captured activity, so the activity object stays
                // referenced by this dispatcher for as long as the dispatcher lives.
                productListActivity.ProductListSnackbar(productListUiState, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
