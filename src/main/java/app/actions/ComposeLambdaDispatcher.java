/*
 * Replays one of twenty-eight composable calls with the same captured arguments. Each instance
 * holds a factory id, two stored arguments and the caller's changed flags, and none of these
 * change after construction. invoke takes a Composer as its first argument and switches on the id.
 * It casts the two stored objects to the parameter types of the chosen composable, then calls it
 * with the Composer and adjusted flags. The id and the order in which the two arguments were
 * stored must match the case that reads them, or invoke fails at a cast.
 */
package app.actions;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.callbacks.CtaStatus;
import app.callbacks.ProfileFeedbackUIState;

import app.ui.lambdas.BasketUiState;

import com.norralix.android.account.login.LoginBottomSheetState;
import com.norralix.android.base.model.AppWideMessage;
import com.norralix.android.base.model.AppWideMessageText;
import com.norralix.android.base.toolbar.ToolbarState;
import com.norralix.android.basket.model.BasketProduct;
import com.norralix.android.homescreen.models.QuickLink;
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity;
import com.norralix.android.rewards.model.RewardsPageCompleteProfile;

import basket.composable.BasketOrderSummaryUIKt;
import basket.composable.BasketProductCardKt;

import app.ui.composables.CommunicationPreferencesUIKt;

import rewards.composable.RewardsKeyStatusComponentKt;
import rewards.composable.RewardsPageCompleteYourProfileKt;

import kotlin.Unit;

import app.rewards.RewardsUiState;

import stores.StoresUiState;

import stores.ui.StoresListUiKt;

import profile.ui.ProfileFeedbackUIKt;

import app.composables2.SearchUiKt;

import settings.composable.PaymentCardBottomSheetKt;

import account.login.composable.LoginScreenKt;

import app.homescreen.modules.LargeBannerModuleKt;
import app.homescreen.modules.LargeBannerModuleViewModel;
import app.homescreen.modules.VideoBannerModuleKt;
import app.homescreen.modules.VideoModuleViewModel;

import app.homescreen.productcarousel.ProductCarouselKt;
import app.homescreen.productcarousel.ProductCarouselViewModel;

import views.bottomSheets.composable.LoginBottomSheetKt;

import selection.TextSelectionController;

import textmenu.ContextMenuAreaKt;

import menu.ContextMenuHost;

import overlay.OfflineOverlayState;

import shop.productdetails.composable.NotifyMeKt;

import app.productdetails.StockNotificationStatus;

import app.onboarding.OnboardingNorralixUnlockedScreenKt;

import toolbar.AppWideMessagingUiKt;
import toolbar.OfflineOverlayKt;
import toolbar.ToolbarUiKt;

import login.LoginCtaState;

import app.ui.compose.RenewalContent;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback shared by several composables; $factoryId picks the composable to call again.
public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 to 26 each have their own case, and every other
     * value, including 27 or a negative number, goes to the toolbar call in default.
     */
    public final int $factoryId;
    /**
     * First stored argument. In most cases it is the state or the receiver object, but in cases 3
     * and 23 it is a callback.
     */
    public final Object any;
    /**
     * Changed flags from the original call. invoke sets their lowest bit before passing them
     * through updateChangedFlags, so 6 becomes 7, and an odd value such as 5 stays 5.
     */
    public final int changed;
    /**
     * Second stored argument. It is usually a callback or content lambda, but it is the state
     * object in cases 0 and 3, a Context in 24 and 25, and the target state in 20.
     */
    public final Object second;

    /**
     * General constructor. Its parameter order (changed, any, second, factoryId) differs from the
     * field order, so swapped arguments are not caught here; they only fail at the cast when
     * invoke runs.
     */
    public ComposeLambdaDispatcher(int changed, Object any, Object second, int factoryId) {
        this.$factoryId = factoryId;
        this.any = any;
        this.second = second;
        this.changed = changed;
    }

    /**
     * Constructor for the communication-preferences section. It fixes the id at 3 and puts the
     * state in second and the callback in any, matching what case 3 reads.
     */
    public ComposeLambdaDispatcher(CommunicationPreferencesState second, Function1 any, int changed) {
        this.$factoryId = 3;
        this.second = second;
        this.any = any;
        this.changed = changed;
    }

    /**
     * param1 must be the Composer and param2 is never read. Every branch returns Unit.INSTANCE, so
     * callers expecting a Unit-returning Function2 get the value they expect.
     */
    @Override
    public final Object invoke(Object param1, Object param2) {
        switch (this.$factoryId) {
            // Calls Theme on the stored activity instance rather than a top-level function, and
            // takes the state from second.
            case 0:
                ((CommunicationPreferencesActivity) this.any).Theme((CommunicationPreferencesState) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 1:
                BasketOrderSummaryUIKt.BasketSummaryAppliedPromos((BasketUiState) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 2:
                BasketProductCardKt.BasketItemImage((BasketProduct) this.any, (Function0) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Reads second as the state and any as the callback, the reverse of most cases.
            case 3:
                CommunicationPreferencesUIKt.CommunicationPreferencesAppSection((CommunicationPreferencesState) this.second, (Function1) this.any, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Provides the single stored composition-local value around the stored content lambda.
            case 4:
                CompositionLocalKt.CompositionLocalProvider((ProvidedValue) this.any, (Function2) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 5:
                ProfileFeedbackUIKt.ProfileFeedbackCTA((CtaStatus) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 6:
                ProfileFeedbackUIKt.ProfileFeedbackReasons((ProfileFeedbackUIState) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 7:
                StoresListUiKt.StoresListUI((StoresUiState) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 8:
                RewardsKeyStatusComponentKt.RewardsKeyStatusComponent((RewardsUiState) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 9:
                RewardsPageCompleteYourProfileKt.RewardsPageCompleteYourProfile((RewardsPageCompleteProfile) this.any, (Function0) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 10:
                ContextMenuAreaKt.ContextMenuArea((TextSelectionController) this.any, (Function2) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 11:
                SearchUiKt.quickLinksModule((QuickLink) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Instance call in which any is the receiver and second the Icon argument.
            case 12:
                ((RenewalContent) this.any).IconContent((Icon) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // any is a raw Set, so this cast does not check its element type.
            case 13:
                PaymentCardBottomSheetKt.PaymentCardBottomSheetContent((Set) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Instance call on the stored host, with second as the lambda passed to ContextMenu.
            case 14:
                ((ContextMenuHost) this.any).ContextMenu((Function0) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 15:
                LoginScreenKt.LoginCta((LoginCtaState) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 16:
                LargeBannerModuleKt.LargeBannerTextSection((LargeBannerModuleViewModel.State) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 17:
                VideoBannerModuleKt.OverlayContent((VideoModuleViewModel.State) this.any, (Function0) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 18:
                ProductCarouselKt.ProductCarouselFooterContent((ProductCarouselViewModel.State) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 19:
                LoginBottomSheetKt.LoginBottomSheet((LoginBottomSheetState) this.any, (Function0) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // second is passed without a cast because the Transition's state type is generic and
            // erases to Object; any is the Transition being driven.
            case 20:
                ((Transition) this.any).animateTo$animation_core(this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 21:
                NotifyMeKt.NotifyMe((StockNotificationStatus) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Instance call on the context menu scope, using the colors stored in second.
            case 22:
                ((ContextMenuScope) this.any).Content$foundation((ContextMenuColors) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Both stored values are callbacks here: any is a Function0 and second a Function1.
            case 23:
                OnboardingNorralixUnlockedScreenKt.NorralixUnlockedSecondaryCta((Function0) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Cases 24 and 25 pass an Android Context in second where most cases pass a callback.
            case 24:
                AppWideMessagingUiKt.AppWideMessagingText((AppWideMessageText) this.any, (Context) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 25:
                AppWideMessagingUiKt.LeadingIcon((AppWideMessage) this.any, (Context) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            case 26:
                OfflineOverlayKt.OfflineOverlayNoNetworkScreen((OfflineOverlayState) this.any, (Function0) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            // Fallback for id 27 and for any id outside 0 to 26.
            default:
                ToolbarUiKt.toolbarRightSection((ToolbarState) this.any, (Function1) this.second, (Composer) param1, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
