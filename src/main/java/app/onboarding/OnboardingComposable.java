/*
 * Renders the register screen with the view model's current view type and an int read from
 * uiState, then starts a one-time effect that uses onNavigate and registerState. The navigation
 * mapper and the effect block are both cached in the composer and rebuilt only when onNavigate
 * changes or nothing is cached yet.
 */
package app.onboarding;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.navigation.NavBackStackEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import com.norralix.android.account.login.LoginViewModelState;
import com.norralix.android.account.login.LoginViewType;

import app.focus.RegisterScreenKt;
import profile.ui.ActionMapper;

/* Content of the Register destination in the onboarding navigation graph. */
public final class OnboardingComposable implements Function4 {

    public final LoginViewModelState viewModel;

    public final Function1 onNavigate;
    public final MutableIntState uiState;
    public final MutableIntState registerState;

    public final Function2 content;

    public OnboardingComposable(Function2 content, LoginViewModelState viewModel, Function1 onNavigate, MutableIntState uiState, MutableIntState registerState) {
        this.content = content;
        this.viewModel = viewModel;
        this.onNavigate = onNavigate;
        this.uiState = uiState;
        this.registerState = registerState;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2, Object o3) {
        AnimatedContentScope $this$composable = (AnimatedContentScope) o;
        NavBackStackEntry it = (NavBackStackEntry) o1;
        Composer $composer = (Composer) o2;
        int $changed = ((Integer) o3).intValue();
        // A null scope or back-stack entry throws here, before anything is composed.
        Intrinsics.checkNotNullParameter($this$composable, "$this$composable");
        Intrinsics.checkNotNullParameter(it, "it");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-374847081, $changed, -1, "com.norralix.android.onboarding.composable.OnboardingUI.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OnboardingUI.kt:140)");
        }
        // The view type is read on each invocation, so every recomposition passes the view model's
        // current value.
        final LoginViewType toType = viewModel.getViewType();
        boolean invalid$iv = $composer.changed(onNavigate);
        Object it$iv = $composer.rememberedValue();
        // The cached mapper is reused unless onNavigate changed or no value was cached yet, which
        // keeps the lambda's identity stable across recompositions.
        if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
            it$iv = new ActionMapper(onNavigate, 8);
            $composer.updateRememberedValue(it$iv);
        }
        Function1 toView = (Function1) it$iv;
        // Reading getIntValue during composition makes this destination recompose when that state
        // changes.
        RegisterScreenKt.RegisterScreen(this.content, toType, toView, this.uiState.getIntValue(), $composer, 0, 0);
        // With Unit as its key, the effect starts once when the destination enters composition and
        // is not restarted by recomposition. A block rebuilt after onNavigate changes is therefore
        // not launched again.
        Unit unit = Unit.INSTANCE;
        boolean invalid$iv2 = $composer.changed(onNavigate);
        Object it$iv2 = $composer.rememberedValue();
        if (invalid$iv2 || it$iv2 == Composer.Companion.getEmpty()) {
            it$iv2 = new OnboardingUIKt.ColorBackgroundCoroutine2(onNavigate, this.registerState, null);
            $composer.updateRememberedValue(it$iv2);
        }
        EffectsKt.LaunchedEffect(unit, (Function2) it$iv2, $composer, 6);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.INSTANCE;
    }
}
