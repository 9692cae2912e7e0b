/*
 * Replays Spinner on recomposition with the kept enabled flag. It sets bit 0 of the kept change
 * word before updateChangedFlags and passes the defaults mask unchanged.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpinnerContentLambda
implements Function2 {
    public final boolean enabled;
    public final int $$changed;
    public final int $$default;

    public SpinnerContentLambda(boolean enabled, int changed, int defaults) {
        this.enabled = enabled;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        SpinnerKt.Spinner(this.enabled, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
