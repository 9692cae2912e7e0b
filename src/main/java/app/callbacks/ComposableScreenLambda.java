/*
 * Implements several two-argument lambdas in one class, picked by selector: most build a screen's
 * Compose content, and selector 4 is a lifecycle observer. Each composable branch takes a Composer
 * and a change mask, skips its body when the composer allows, and wraps the work in optional trace
 * events. It remembers callbacks keyed on the activity or view model, then calls the screen's UI
 * function with the current state. The meaning of the two captured values depends on the branch,
 * and every call returns Unit.
 */
package app.callbacks;

import android.app.Activity;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import app.ui.lambdas.SnackbarStatus;

import basket.composable.NavigationActions;

import brands.atoz.BrandsAToZUIState;

import app.ui.components.BrandsAToZUIKt;

import app.categories.CategoryTreeLambda;
import categories.CategoryTreeUIState;

import categorytree.CategoryTreeUiKt;

import com.norralix.android.base.AppWideMessagingViewModel.MessagingUIState;
import com.norralix.android.base.TelnoRa;
import com.norralix.android.homescreen.HomescreenActivity;
import com.norralix.android.profile.ProfileFeedbackActivity;
import com.norralix.android.profile.ProfileFeedbackViewModel;
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity;
import com.norralix.android.shop.brands.BrandsAToZActivity;
import com.norralix.android.shop.categories.CategoryTreeActivity;
import com.norralix.android.shop.productdetails.zoom.ZoomImageActivity;
import com.norralix.android.wishlist.WishlistActivity;
import com.norralix.android.wishlist.WishlistUIState;
import com.norralix.android.wishlist.WishlistViewModel;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

import lambdas.ActivityAction;

import messaging.SFActivityAction;

import preferences.CommunicationPreferencesLambda;
import preferences.CommunicationPreferencesState;

import profile.ui.ProfileFeedbackUIKt;

import settings.compose.SettingsComposeKt;

import toolbar.AppWideMessagingUiKt;

import views.composable.SnackbarLinkContentKt;

import app.wishlist.composable.WishlistUIKt;

import app.checkout.action.ZoomImageUIKt;

/**
 * Composable and lifecycle lambdas of several screens, chosen by [selector];
 * each keeps its two captured values.
 */
public final class ComposableScreenLambda implements Function2 {
    /**
     * The captures hold different things per selector. For example, selector 0 expects a
     * ProfileFeedbackActivity and a State, while selector 6 expects a List of images and a
     * ZoomImageActivity. A mismatch surfaces as ClassCastException inside invoke.
     */
    public final int selector; public final Object firstCapture; public final Object secondCapture;
    /**
     * Stores the selector and both captures as given; nothing is checked until invoke casts them.
     */
    public ComposableScreenLambda(int i, Object obj, Object obj2) { selector = i; this.firstCapture = obj; this.secondCapture = obj2; }

    /**
     * In composable branches arg1 is the Composer and arg2 the boxed change mask; for selector 4
     * they are the LifecycleOwner and the Lifecycle.Event. Any selector not matched by a case,
     * including 8 and negative values, reaches the wishlist branch.
     */
    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Its getEmpty value marks a remembered slot that has not been filled yet, which is how
        // each branch detects the first composition.
        Composer.Companion companion = Composer.Companion;
        switch (selector) {
            case 0: {
                ProfileFeedbackActivity activity = (ProfileFeedbackActivity) this.firstCapture;
                State state = (State) this.secondCapture;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                // The body runs unless the low two bits of changed equal 2 and the composer agrees
                // to skip. A skipped call goes to skipToGroupEnd, which keeps the output from the
                // previous composition.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace events are emitted only while a trace is recording. The traceEventEnd
                    // below must stay paired with this start.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2135875507, changed, -1,
                                "com.norralix.android.profile.ProfileFeedbackActivity.ProfileFeedbackComposable.<anonymous>.<anonymous> (ProfileFeedbackActivity.kt:38)");
                    }
                    // Reading the State value inside the body ties this content to it, so a new UI
                    // state leads to recomposition.
                    ProfileFeedbackUIState uiState = (ProfileFeedbackUIState) state.getValue();
                    ProfileFeedbackViewModel viewModel = (ProfileFeedbackViewModel) activity.viewModelDelegate.getValue();
                    // Remembered values are stored by position: each rememberedValue and
                    // updateRememberedValue pair uses the next slot. The order of these blocks
                    // must therefore stay the same on every composition.
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object remembered = composer.rememberedValue();
                    // A new function reference to the view model's onEvent is built only on first
                    // composition or when the view model instance changes. Otherwise the UI
                    // receives the same callback object each time.
                    if (changedInstance || remembered == companion.getEmpty()) {
                        ProfileFeedbackActivity.EventForwarder forwarder = new ProfileFeedbackActivity.EventForwarder(1, viewModel,
                                ProfileFeedbackViewModel.class, "onEvent",
                                "onEvent(Lcom/norralix/android/profile/ProfileFeedbackUIEvent;)V", 0);
                        composer.updateRememberedValue(forwarder);
                        remembered = forwarder;
                    }
                    // The stored reference is a KFunction and is handed on as the Function1 the UI
                    // expects.
                    Function1 onEvent = (Function1) (KFunction) remembered;
                    boolean activityChanged = composer.changedInstance(activity);
                    Object rememberedAction = composer.rememberedValue();
                    // Keyed on the activity instance, so a new activity instance gets a fresh
                    // action rather than one bound to the previous instance.
                    if (activityChanged || rememberedAction == companion.getEmpty()) {
                        rememberedAction = new androidx.compose.foundation.v_2(activity, 1);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    ProfileFeedbackUIKt.ProfileFeedbackUI(uiState, onEvent, (Function1) rememberedAction, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Here the state holder comes first and the activity second, the reverse of most
                // other branches.
                CommunicationPreferencesState preferencesState = (CommunicationPreferencesState) this.firstCapture;
                CommunicationPreferencesActivity activity = (CommunicationPreferencesActivity) this.secondCapture;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-291230498, changed, -1,
                                "com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity.Theme.<anonymous> (CommunicationPreferencesActivity.kt:76)");
                    }
                    // Wraps the preferences content in a Surface coloured from the
                    // profile_compose_background resource. The inner content is a remembered
                    // composable lambda, so recomposition reuses it rather than building a new
                    // object each time.
                    SurfaceKt.Surface_F_jzlyU(null, null,
                            ColorResources_androidKt.colorResource(com.norralix.android.R.color.profile_compose_background, composer, 0),
                            0L, null, 0.0F,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(2121417498, true,
                                    new CommunicationPreferencesLambda(0, preferencesState, activity), composer, 54),
                            composer, 1572864, 59);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                // Both captures are final locals because they are only read, including when
                // building the remembered action below.
                final SnackbarStatus snackbarStatus = (SnackbarStatus) this.firstCapture;
                final Function1 onSnackbarAction = (Function1) this.secondCapture;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1631007518, changed, -1,
                                "com.norralix.android.basket.composable.BasketContentWithSnackbar.<anonymous>.<anonymous> (BasketUI.kt:77)");
                    }
                    // A null message is shown as an empty string.
                    String snackbarMessage = snackbarStatus.getSnackbarMessage();
                    if (snackbarMessage == null) {
                        snackbarMessage = "";
                    }
                    // The action label is read from the BagDeleteToastCtaText setting on every
                    // composition, but it is kept only when the status allows undo.
                    String ctaText = SettingsComposeKt.rememberSettingString("BagDeleteToastCtaText", null, null, null, composer, 6, 14);
                    if (!snackbarStatus.getShowUndo()) {
                        ctaText = null;
                    }
                    // Example: with showUndo false the label becomes null and then an empty
                    // string, so the snackbar gets no action text. With showUndo true it gets the
                    // setting's value, or an empty string if that value is null.
                    String str = ctaText == null ? "" : ctaText;
                    // Uses changed, which compares by equality, rather than changedInstance. An
                    // equal but different action object therefore keeps the remembered
                    // NavigationActions.
                    boolean actionChanged = composer.changed(onSnackbarAction);
                    Object remembered = composer.rememberedValue();
                    if (actionChanged || remembered == companion.getEmpty()) {
                        // Built from onSnackbarAction and passed as the Function0 argument of
                        // SnackbarLinkContent.
                        remembered = new NavigationActions(onSnackbarAction, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    SnackbarLinkContentKt.SnackbarLinkContent(snackbarMessage, str, (Function0) remembered, true, false, composer, 3072, 16);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                BrandsAToZActivity activity = (BrandsAToZActivity) this.firstCapture;
                State state = (State) this.secondCapture;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-829379888, changed, -1,
                                "com.norralix.android.shop.brands.BrandsAToZActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BrandsAToZActivity.kt:40)");
                    }
                    BrandsAToZUIState uiState = (BrandsAToZUIState) state.getValue();
                    // Both actions below are keyed on the same activity instance but occupy
                    // separate slots, so each is checked and rebuilt on its own when the activity
                    // changes.
                    boolean changedInstance = composer.changedInstance(activity);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == companion.getEmpty()) {
                        remembered = new androidx.compose.foundation.v_2(activity, 18);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 firstAction = (Function1) remembered;
                    boolean activityChanged = composer.changedInstance(activity);
                    Object rememberedAction = composer.rememberedValue();
                    if (activityChanged || rememberedAction == companion.getEmpty()) {
                        rememberedAction = new ActivityLambda(activity, 23);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    // The first remembered action and the ActivityLambda are passed as the two
                    // Function1 arguments, in that order.
                    BrandsAToZUIKt.BrandsAToZUI(uiState, firstAction, (Function1) rememberedAction, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                HomescreenActivity activity = (HomescreenActivity) this.firstCapture;
                Set moduleIds = (Set) this.secondCapture;
                // This branch is a lifecycle observer, not composable content: the owner is only
                // null-checked, and the event decides what happens.
                LifecycleOwner owner = (LifecycleOwner) arg1;
                Lifecycle.Event event = (Lifecycle.Event) arg2;
                Intrinsics.checkNotNullParameter(owner, "<unused var>");
                Intrinsics.checkNotNullParameter(event, "event");
                // Only ON_RESUME passes the captured module ids to the view model's
                // addTrackedModuleIds, so the call repeats on each resume. Every other event is
                // ignored.
                if (event == Lifecycle.Event.ON_RESUME) {
                    activity.getViewModel().addTrackedModuleIds(moduleIds);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                CategoryTreeActivity activity = (CategoryTreeActivity) this.firstCapture;
                State state = (State) this.secondCapture;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(335217398, changed, -1,
                                "com.norralix.android.shop.categories.CategoryTreeActivity.CategoriesComposable.<anonymous>.<anonymous> (CategoryTreeActivity.kt:90)");
                    }
                    // The back action is remembered first and given to BackHandler. The tree UI is
                    // then composed with its own remembered two-argument action from the next
                    // slot.
                    boolean changedInstance = composer.changedInstance(activity);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == companion.getEmpty()) {
                        remembered = new ActivityAction(activity, 5);
                        composer.updateRememberedValue(remembered);
                    }
                    BackHandlerKt.BackHandler(false, (Function0) remembered, composer, 0, 1);
                    CategoryTreeUIState uiState = (CategoryTreeUIState) state.getValue();
                    boolean activityChanged = composer.changedInstance(activity);
                    Object rememberedAction = composer.rememberedValue();
                    if (activityChanged || rememberedAction == companion.getEmpty()) {
                        rememberedAction = new CategoryTreeLambda(activity, 1);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    CategoryTreeUiKt.CategoryTreeUI(uiState, (Function2) rememberedAction, 0, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                List images = (List) this.firstCapture;
                // The activity is typed as Activity here, which is enough to read its launching
                // intent.
                Activity activity = (ZoomImageActivity) this.secondCapture;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(679631773, changed, -1,
                                "com.norralix.android.shop.productdetails.zoom.ZoomImageActivity.onCreate.<anonymous>.<anonymous>.<anonymous> (ZoomImageActivity.kt:39)");
                    }
                    // Both extras are read from the intent on every composition. A missing
                    // imagePosition starts at 0, and a missing isChanel flag counts as false.
                    int imagePosition = activity.getIntent().getIntExtra("imagePosition", 0);
                    boolean isChanel = activity.getIntent().getBooleanExtra("isChanel", false);
                    boolean changedInstance = composer.changedInstance(activity);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == companion.getEmpty()) {
                        // Keyed on the activity instance and passed to the zoom UI as its
                        // Function0 argument.
                        remembered = new ActivityAction(activity, 14);
                        composer.updateRememberedValue(remembered);
                    }
                    ZoomImageUIKt.ZoomImageUI(images, imagePosition, isChanel, (Function0) remembered, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                TelnoRa activity = (TelnoRa) this.firstCapture;
                State state = (State) this.secondCapture;
                Composer composer = (Composer) arg1;
                int changed = (Integer) arg2;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1062920073, changed, -1,
                                "com.norralix.android.base.TelnoRa.setAppWideMessages.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TelnoRa.kt:486)");
                    }
                    // The messaging state is read from State inside the body, so new messages
                    // cause recomposition.
                    MessagingUIState uiState = (MessagingUIState) state.getValue();
                    boolean changedInstance = composer.changedInstance(activity);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == companion.getEmpty()) {
                        // The performAction reference is bound to the activity, so it is keyed on
                        // the activity instance rather than on a view model.
                        TelnoRa.PerformActionHandler handler = new TelnoRa.PerformActionHandler(1, activity, TelnoRa.class,
                                "performAction", "performAction(Ljava/lang/String;)V", 0);
                        composer.updateRememberedValue(handler);
                        remembered = handler;
                    }
                    Function1 performAction = (Function1) (KFunction) remembered;
                    // A second slot, also keyed on the activity, holds the SFActivityAction passed
                    // as the Function0 argument.
                    boolean activityChanged = composer.changedInstance(activity);
                    Object rememberedAction = composer.rememberedValue();
                    if (activityChanged || rememberedAction == companion.getEmpty()) {
                        rememberedAction = new SFActivityAction(activity, 0);
                        composer.updateRememberedValue(rememberedAction);
                    }
                    AppWideMessagingUiKt.AppWideMessagingUI(uiState, performAction, (Function0) rememberedAction, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Wishlist branch, the one that remembers three callbacks: an event handler, an
                // action handler and a bottom-sheet handler.
                final WishlistActivity wishlistActivity = (WishlistActivity) this.firstCapture;
                State wishlistUIState$delegate2 = (State) this.secondCapture;
                Composer composer2 = (Composer) arg1;
                int i3 = (Integer) arg2;
                if (composer2.shouldExecute((i3 & 3) != 2, i3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(151744373, i3, -1,
                                "com.norralix.android.wishlist.WishlistActivity.WishlistComposable.<anonymous>.<anonymous>.<anonymous> (WishlistActivity.kt:131)");
                    }
                    WishlistUIState demoUIState_V2 = (WishlistUIState) wishlistUIState$delegate2.getValue();
                    // getViewModel is called twice, once here and once for the bottom-sheet
                    // handler. Each key is checked separately, so each handler is rebuilt only
                    // when its own view model instance changes.
                    WishlistViewModel eventViewModel = wishlistActivity.getViewModel();
                    boolean invalidate$iv5 = composer2.changedInstance(eventViewModel);
                    Object function1$iv3 = composer2.rememberedValue();
                    if (invalidate$iv5 || function1$iv3 == companion.getEmpty()) {
                        WishlistActivity.WishlistEventHandler eventHandler = new WishlistActivity.WishlistEventHandler(1, eventViewModel,
                                WishlistViewModel.class, "onWishlistEvent",
                                "onWishlistEvent(Lcom/norralix/android/wishlist/WishlistUIEvent;)V", 0);
                        composer2.updateRememberedValue(eventHandler);
                        function1$iv3 = eventHandler;
                    }
                    Function1 onWishlistEvent = (Function1) (KFunction) function1$iv3;
                    boolean activityChanged = composer2.changedInstance(wishlistActivity);
                    Object obj2 = composer2.rememberedValue();
                    if (activityChanged || obj2 == companion.getEmpty()) {
                        // performAction is bound to the activity instead of the view model, so
                        // this slot is keyed on the activity instance.
                        WishlistActivity.PerformActionHandler obj3 = new WishlistActivity.PerformActionHandler(1, wishlistActivity,
                                WishlistActivity.class, "performAction", "performAction(Ljava/lang/String;)V", 0);
                        composer2.updateRememberedValue(obj3);
                        obj2 = obj3;
                    }
                    Function1 performAction2 = (Function1) (KFunction) obj2;
                    WishlistViewModel wishlistViewModel = wishlistActivity.getViewModel();
                    boolean viewModelChanged = composer2.changedInstance(wishlistViewModel);
                    Object obj4 = composer2.rememberedValue();
                    if (viewModelChanged || obj4 == companion.getEmpty()) {
                        WishlistActivity.BottomSheetStateHandler sheetHandler = new WishlistActivity.BottomSheetStateHandler(1, wishlistViewModel,
                                WishlistViewModel.class, "updateBottomSheetState",
                                "updateBottomSheetState(Lcom/norralix/android/wishlist/WishlistBottomSheetCallback;)V", 0);
                        composer2.updateRememberedValue(sheetHandler);
                        obj4 = sheetHandler;
                    }
                    // All three handlers are stored as KFunction references and passed as the
                    // Function1 arguments the wishlist UI expects.
                    WishlistUIKt.WishlistUI(demoUIState_V2, onWishlistEvent, performAction2, (Function1) (KFunction) obj4, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
