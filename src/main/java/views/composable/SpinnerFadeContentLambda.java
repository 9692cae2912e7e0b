/*
 * Repeats one SpinnerFadeKt.SpinnerFade call from captured values, forcing the lowest bit of
 * changedFlags through updateChangedFlags and passing extraFlags as captured.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpinnerFadeContentLambda implements Function2 {

    public final boolean visible;
    public final boolean animate;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * The first int, named loadingCount, becomes changedFlags, and the second, errorCount, becomes
     * extraFlags; both are used only as flag words. showSpinner is stored as visible.
     */
    public SpinnerFadeContentLambda(
        final int loadingCount,
        final int errorCount,
        final boolean showSpinner,
        final boolean animate) {
        this.visible = showSpinner;
        this.animate = animate;
        this.changedFlags = loadingCount;
        this.extraFlags = errorCount;
    }

    @Override
    public final Object invoke(final Object composer,
                               final Object changed) {
        int updatedFlags;
        final Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        boolean visi = visible;
        boolean ani = animate;
        // Example: captured flags 0 become 1 before adjustment.
        int flags = changedFlags | 1;

        updatedFlags = RecomposeScopeImplKt.updateChangedFlags(flags);
        int publicbackend = extraFlags;

        SpinnerFadeKt.SpinnerFade(
            visi,
            ani,
            composerImpl,
            updatedFlags,
            publicbackend
        );

        return Unit.INSTANCE;
    }
}
