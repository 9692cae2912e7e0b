/*
 * Provides the content block for an animated-visibility scope: it checks that the scope is
 * non-null and draws SpinnerKt.Spinner with the captured flag. Unlike the other lambdas here, it
 * never asks the Composer whether to skip, and it passes 0 for both flag words to Spinner.
 */
package views.composable;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SpinnerAnimatedLambda implements Function3 {

    public final boolean showSpinner;

    public SpinnerAnimatedLambda(
        final boolean showDialog) {
        this.showSpinner = showDialog;
    }

    @Override
    public final Object invoke(
        final Object scope,
        final Object composer,
        final Object changed) {
        AnimatedVisibilityScope visibilityScope = (AnimatedVisibilityScope) scope;
        Composer composerImpl = (Composer)composer;
        // The changed value feeds only the trace marker and is not forwarded to Spinner.
        int num = (Integer) changed;
        Intrinsics.checkNotNullParameter(visibilityScope, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1849518975, num, -1, "com.norralix.android.views.composable.SpinnerFade.<anonymous> (SpinnerFade.kt:17)");
        }
        SpinnerKt.Spinner(this.showSpinner, composerImpl, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
