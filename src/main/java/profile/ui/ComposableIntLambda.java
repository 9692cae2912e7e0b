/*
 * Holds an int value and the changed flags from a ProfileRowBadge call, so Compose can run that
 * call again with the same arguments.
 */
package profile.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda for ProfileRowBadge.
public final class ComposableIntLambda implements Function2 {
    public final int value;
    public final int changed;

    public ComposableIntLambda(int value, int changed) {
        this.value = value;
        this.changed = changed;
    }

    @Override
    public Object invoke(Object arg0, Object arg1) {
        Composer composer = (Composer) arg0;
        ((Integer) arg1).intValue();
        // Sets bit 0 of the captured flags before updating them. The Integer passed as the second
        // argument is unboxed, but its value is ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ProfileRowUIKt.ProfileRowBadge(this.value, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
