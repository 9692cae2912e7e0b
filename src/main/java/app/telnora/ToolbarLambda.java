/*
 * Composes the activity's toolbar in two nested steps that use the same class. A mode 0 instance
 * draws a transparent Surface and hands it a remembered mode 1 instance of this class as content.
 * The mode 1 instance reads the current toolbar UI state from viewState and passes it to
 * ToolbarUI. It also passes a click callback that is remembered across recompositions. Both
 * instances capture the same activity and viewState, so the inner one sees the State the outer one
 * was given.
 */
package app.telnora;

import androidx.compose.material.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;

import com.norralix.android.R;
import com.norralix.android.base.TelnoRa;
import com.norralix.android.base.ToolbarViewModel;

import toolbar.ToolbarUiKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import x.h1_2;

import androidx.compose.ui.platform.TestTagKt;

// Mode 0 wraps the toolbar in a transparent surface, any other mode draws the toolbar itself.
public final class ToolbarLambda implements Function2 {
    public final TelnoRa activity;
    public final int mode;
    /**
     * Kept as a State rather than a value, so the inner step reads it during composition and
     * recomposes when the value changes.
     */
    public final State viewState;

    public ToolbarLambda(TelnoRa activity, State viewState, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.viewState = viewState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        TelnoRa activity = this.activity;
        State viewState = this.viewState;
        switch (mode) {
            case 0:
                Composer composer = (Composer) p1;
                int flags = ((Integer) p2).intValue();
                TelnoRa.Companion companion = TelnoRa.Companion;
                // Skips when the composer allows it; skipToGroupEnd then keeps the Surface
                // composed earlier.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1592156489, flags, -1, "com.norralix.android.base.TelnoRa.ToolbarLayout.<anonymous> (TelnoRa.kt:307)");
                    }
                    cd.b_2 instance = cd.b_2.of("ToolbarLayout$lambda$1");
                    // Chains the result of cd.b_2.of onto the empty Modifier, then passes that
                    // chain through testTagSurfaceModifier.
                    final Modifier testTagSurfaceModifier = TestTagKt.testTagSurfaceModifier(Modifier.Companion.$$INSTANCE.then(instance));
                    // The colour comes from a resource named transparent, so the Surface adds no
                    // background colour of its own.
                    long colorResource = ColorResources_androidKt.colorResource(R.color.transparent, composer, 0);
                    // Mode 1 selects the default branch below, which makes this the Surface's
                    // content.
                    ToolbarLambda toolbarLambda = new ToolbarLambda(activity, viewState, 1);
                    final Modifier modifier = testTagSurfaceModifier;
                    final long j = colorResource;
                    final ToolbarLambda toolbarLambda2 = toolbarLambda;
                    final int i = 1572864;
                    // The content lambda is remembered under the same key that the inner trace at
                    // the default branch uses. The trailing integers are passed through as given.
                    SurfaceKt.Surface_F_jzlyU(modifier, null, j, 0L, null, 0f, (Function2) ComposableLambdaKt.rememberComposableLambda(-1619180915, true, toolbarLambda2, composer, 54), composer, i | 0, 58);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) p1;
                int flags2 = ((Integer) p2).intValue();
                TelnoRa.Companion companion2 = TelnoRa.Companion;
                // Same skip rule as the outer step: the body runs unless the composer allows
                // skipping for these flags.
                if (composer2.shouldExecute((flags2 & 3) != 2, flags2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1619180915, flags2, -1, "com.norralix.android.base.TelnoRa.ToolbarLayout.<anonymous>.<anonymous> (TelnoRa.kt:311)");
                    }
                    // Reading viewState inside composition subscribes this scope to it, so a new
                    // toolbar state recomposes only this inner content.
                    ToolbarViewModel.ToolbarUIState toolbarUIState = (ToolbarViewModel.ToolbarUIState) viewState.getValue();
                    // Uses a non-short-circuit OR so both changed checks always run. The composer
                    // expects every check to be made on each pass.
                    boolean changed = composer2.changedInstance(activity) | composer2.changed(viewState);
                    Object rememberedValue = composer2.rememberedValue();
                    // Builds a new h1_2 callback only when the activity instance or viewState
                    // changed, or when nothing has been remembered yet. Otherwise ToolbarUI gets
                    // the same callback object across recompositions.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new h1_2(1, activity, viewState);
                        composer2.updateRememberedValue(rememberedValue);
                    }
                    // ToolbarUI receives the state value from this pass together with the
                    // remembered callback.
                    ToolbarUiKt.ToolbarUI(toolbarUIState, (Function1) rememberedValue, composer2, 0);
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
