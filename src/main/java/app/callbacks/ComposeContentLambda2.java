/*
 * Builds the composable body of either the profile screen or the basket screen, chosen by a kind
 * code that each constructor fixes (0 for profile, 1 for basket). Both constructors fill the same
 * Object fields with different types, and invoke casts them back according to kind, so the field
 * names fit only one of the two uses. Kind 0 draws a Surface in the profile background color and
 * hands the captured profile state to an ActivityContentLambda as its content. Kind 1 lays out a
 * modal bottom sheet, a spinner, a back handler and two launched effects that react to the sheet's
 * value and to the requested sheet type.
 */
package app.callbacks;

import androidx.compose.ui.res.ColorResources_androidKt;

import androidx.compose.ui.graphics.Color;

import app.ui.lambdas.BasketUiState;
import app.ui.lambdas.CoroutineLauncher;
import app.ui.lambdas.ScreenContentLambda2;

import androidx.activity.compose.BackHandlerKt;

import cd.NamedModifier;

import com.norralix.android.basket.BasketActivity;
import com.norralix.android.basket.BasketBottomSheetType;
import com.norralix.android.profile.ProfileActivity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;

import kotlin.Unit;

import androidx.compose.ui.platform.TestTagKt;

import app.callbacks.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.unit.Dp;

import membership.MembershipManager;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.ui.Modifier;

import views.composable.SpinnerFadeKt;

import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material.ModalBottomSheetState;
import androidx.compose.material.ModalBottomSheetValue;
import androidx.compose.material.SurfaceKt;

import app.telnora.WalletUiState;

public final class ComposeContentLambda2 implements Function2 {
    /**
     * Set to 0 by the profile constructor and 1 by the basket one; invoke treats any non-zero
     * value as basket.
     */
    public final int kind;
    /**
     * Composable content passed through. For kind 0 the inner ActivityContentLambda receives it;
     * for kind 1 it becomes the first argument of ModalBottomSheetLayout, the sheet content.
     */
    public final Function3 content;
    public final Object profileActivity;
    public final ModalBottomSheetState sheetState;
    /**
     * Despite its name, this holds the CoroutineScope in both kinds. Kind 1 hands it to the back
     * callback and to the bottom-sheet launch effect.
     */
    public final CoroutineScope walletState;
    /**
     * viewModel, activity, state and profileActivity change meaning per kind; see the two
     * constructors for which value lands in which field.
     */
    public final Object viewModel;
    public final Object activity;
    public final Object state;

    /**
     * Kind 0: state takes the profile UI state, activity the membership state, viewModel the
     * wallet state, and profileActivity the activity itself.
     */
    public ComposeContentLambda2(ComposableLambda composableLambda, ModalBottomSheetState sheetState, ProfileUIState profileUIState, MembershipManager.MembershipState membershipState, WalletUiState walletUiState, CoroutineScope coroutineScope, ProfileActivity profileActivity) {
        this.kind = 0;
        this.content = composableLambda;
        this.sheetState = sheetState;
        this.state = profileUIState;
        this.activity = membershipState;
        this.viewModel = walletUiState;
        this.walletState = coroutineScope;
        this.profileActivity = profileActivity;
    }

    /**
     * Kind 1: state takes the basket UI State, activity the BasketActivity, viewModel the keyboard
     * controller, and profileActivity the second State.
     */
    public ComposeContentLambda2(Function3 content, ModalBottomSheetState sheetState, CoroutineScope coroutineScope, androidx.compose.runtime.State uiState, BasketActivity basketActivity, androidx.compose.ui.platform.SoftwareKeyboardController platformValue, androidx.compose.runtime.State otherState) {
        this.kind = 1;
        this.content = content;
        this.sheetState = sheetState;
        this.walletState = coroutineScope;
        this.state = uiState;
        this.activity = basketActivity;
        this.viewModel = platformValue;
        this.profileActivity = otherState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object profileActivity = this.profileActivity;
        Object viewModel = this.viewModel;
        Object activity = this.activity;
        Object state = this.state;
        switch (kind) {
            case 0: {
                ProfileUIState uiState = (ProfileUIState) state;
                MembershipManager.MembershipState membershipState = (MembershipManager.MembershipState) activity;
                WalletUiState walletUiState = (WalletUiState) viewModel;
                ProfileActivity profile = (ProfileActivity) profileActivity;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                int stable = ProfileActivity.$stable;
                // Unless the bits under mask 3 equal 2, the first argument is true and the body
                // runs. With changed = 2 it is false and the decision is left to the composer,
                // which otherwise skips to the group end below.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Runs only while a composition trace is active, and the matching
                        // traceEventEnd below must stay paired with it.
                        ComposerKt.traceEventStart(-1254638648, changed, -1, "com.norralix.android.profile.ProfileActivity.Theme.<anonymous> (ProfileActivity.kt:133)");
                    }
                    NamedModifier namedModifier = NamedModifier.of("Theme$lambda$2");
                    // The Surface's color is the profile background resolved through the composer.
                    // Its content is an ActivityContentLambda remembered under a fixed key,
                    // receiving the same content, sheet state, scope and profile values captured
                    // here.
                    SurfaceKt.Surface_F_jzlyU(TestTagKt.testTagSurfaceModifier(Modifier.Companion.$$INSTANCE.then(namedModifier)), null, ColorResources_androidKt.colorResource(com.norralix.android.R.color.profile_compose_background, composer, 0), 0L, null, 0.0F, (Function2) ComposableLambdaKt.rememberComposableLambda(393419524, true, new ActivityContentLambda(this.content, this.sheetState, uiState, membershipState, walletUiState, this.walletState, profile), composer, 54), composer, 1572864, 58);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.State uiState = (androidx.compose.runtime.State) state;
                BasketActivity basketActivity = (BasketActivity) activity;
                androidx.compose.ui.platform.SoftwareKeyboardController platformValue = (androidx.compose.ui.platform.SoftwareKeyboardController) viewModel;
                androidx.compose.runtime.State otherState = (androidx.compose.runtime.State) profileActivity;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                BasketActivity.Companion companion = BasketActivity.Companion;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(566176602, changed, -1, "com.norralix.android.basket.BasketActivity.BasketComposable.<anonymous>.<anonymous> (BasketActivity.kt:151)");
                    }
                    long transparent = Color.Companion.getTransparent_0d7_KjU();
                    float elevation = Dp.constructor_impl(0);
                    // Screen content drawn under the sheet, built from the activity, both States
                    // and the keyboard controller.
                    ComposableLambda sheetContent = ComposableLambdaKt.rememberComposableLambda(-623776109, true, new ScreenContentLambda2(basketActivity, uiState, platformValue, otherState), composer, 54);
                    int layoutFlags = ModalBottomSheetState.$stable << 6 | 0x301b0000;
                    Function3 content = this.content;
                    ModalBottomSheetState sheetState = this.sheetState;
                    // this.content fills the sheet slot, and the remembered ScreenContentLambda2
                    // fills the trailing content slot. The transparent color and 0 dp elevation
                    // computed above are passed in between, and layoutFlags folds
                    // ModalBottomSheetState.$stable into the changed bits for this call.
                    ModalBottomSheetKt.ModalBottomSheetLayout_Gs3lGvM(content, null, sheetState, false, null, elevation, transparent, 0L, 0L, (Function2) sheetContent, composer, layoutFlags, 410);
                    // Reading uiState's value here subscribes this scope to it, so a change to the
                    // spinner flag recomposes this block.
                    SpinnerFadeKt.SpinnerFade(((BasketUiState) uiState.getValue()).getShowSpinner(), false, composer, 0, 2);
                    boolean isVisible = sheetState.isVisible();
                    CoroutineScope coroutineScope = this.walletState;
                    // The three remember blocks below share one rule: each cached lambda is
                    // rebuilt only on first composition (the Empty sentinel) or when a captured
                    // instance changes. They read remembered slots in a fixed order, so placing
                    // any of them behind a condition would misalign the remembered values.
                    boolean backChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(sheetState);
                    Object backCallback = composer.rememberedValue();
                    if (backChanged || backCallback == Composer.Companion.$$INSTANCE.getEmpty()) {
                        backCallback = new CoroutineLauncher(coroutineScope, sheetState, 0);
                        composer.updateRememberedValue(backCallback);
                    }
                    // Back presses are intercepted only while the sheet is visible; otherwise they
                    // go to the next handler.
                    BackHandlerKt.BackHandler(isVisible, (Function0) backCallback, composer, 0, 0);
                    ModalBottomSheetValue currentValue = sheetState.getCurrentValue();
                    boolean sheetCheckChanged = composer.changedInstance(sheetState) | composer.changed(uiState) | composer.changedInstance(basketActivity) | composer.changed(platformValue);
                    Object sheetCheck = composer.rememberedValue();
                    if (sheetCheckChanged || sheetCheck == Composer.Companion.$$INSTANCE.getEmpty()) {
                        sheetCheck = new BasketActivity.StockIssueSheetCheck(sheetState, basketActivity, uiState, platformValue, null);
                        composer.updateRememberedValue(sheetCheck);
                    }
                    // Keyed on the sheet's current value, so the stock-issue check is cancelled
                    // and relaunched each time that value changes.
                    EffectsKt.LaunchedEffect(currentValue, (Function2) sheetCheck, composer, 0);
                    // Read from the State on each composition, so the effect below restarts
                    // whenever the basket asks for a different bottom sheet type.
                    BasketBottomSheetType bottomSheetType = ((BasketUiState) uiState.getValue()).getBottomSheetType();
                    boolean sheetLaunchChanged = composer.changedInstance(coroutineScope) | composer.changed(platformValue) | composer.changed(uiState) | composer.changedInstance(sheetState);
                    Object sheetLaunch = composer.rememberedValue();
                    if (sheetLaunchChanged || sheetLaunch == Composer.Companion.$$INSTANCE.getEmpty()) {
                        sheetLaunch = new BasketActivity.BottomSheetLaunch(coroutineScope, platformValue, sheetState, uiState, null);
                        composer.updateRememberedValue(sheetLaunch);
                    }
                    EffectsKt.LaunchedEffect(bottomSheetType, (Function2) sheetLaunch, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Taken when the flags allow skipping: the previous output of this group is
                    // kept, and none of the effects or callbacks are touched.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
