/*
 * Restart lambda for AddToBagErrorDialog. It keeps the message, enabled flag, dismiss action and
 * changed mask of the original call. When invoked with a Composer, it calls the dialog again with
 * bit 0 of the mask set via updateChangedFlags.
 */
package shop.productdetails.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class AddToBagErrorComposable implements Function2 {
    public final int $$changed;

    public final boolean $enabled;

    public final String $message;

    public final Function0 $onDismiss;

    public AddToBagErrorComposable(
            String message, boolean enabled, Function0 onDismiss, int changed) {
        this.$message = message;
        this.$enabled = enabled;
        this.$onDismiss = onDismiss;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only the Composer comes from invoke's arguments; everything else is captured state.
        AddToBagErrorDialogKt.AddToBagErrorDialog(
                this.$message,
                this.$enabled,
                this.$onDismiss,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
