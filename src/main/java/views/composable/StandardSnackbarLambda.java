/*
 * Repeats one StandardSnackbar_WH_ejsw call from values captured at construction. The captured
 * Function2 hostState is passed on as the second argument and is not invoked here. invoke ORs 1
 * into changedFlags before updateChangedFlags and passes extraFlags unchanged.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StandardSnackbarLambda implements Function2 {

    public final boolean visible;
    public final Function2 hostState;
    public final androidx.compose.ui.Modifier colors;
    public final boolean dismissible;
    public final float elevation;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * modifier is stored in the field colors and onSnackbarResult in onDismiss. elevationDp is a
     * raw float passed through with no unit conversion.
     */
    public StandardSnackbarLambda(
        final boolean visible,
        final Function2 hostState,
        final androidx.compose.ui.Modifier modifier,
        final boolean dismissible,
        final float elevationDp,
        final kotlin.jvm.functions.Function0 onSnackbarResult,
        final int changedFlags,
        final int extraFlags) {
        this.visible = visible;
        this.hostState = hostState;
        this.colors = modifier;
        this.dismissible = dismissible;
        this.elevation = elevationDp;
        this.onDismiss = onSnackbarResult;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(final Object composer,
                               final Object changed) {
        // The integer argument is unboxed only to check its type; the captured flags are used
        // instead.
        final Composer composerImpl = (Composer) composer;
        ((Integer) changed).intValue();
        androidx.compose.ui.Modifier modifier = this.colors;
        boolean dismissible = this.dismissible;
        float elevationDp = this.elevation;
        kotlin.jvm.functions.Function0 onSnackbarResult = this.onDismiss;
        // Example: captured flags 2 become 3 before adjustment.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

        StandardSnackbarKt.StandardSnackbar_WH_ejsw(
            visible,
            hostState,
            modifier,
            dismissible,
            elevationDp,
            onSnackbarResult,
            composerImpl,
            updatedFlags,
            extraFlags
        );
        return Unit.INSTANCE;
    }
}
