package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Recompose callback that reruns AnimatedVisibilityVerticalFade with the captured arguments.
 */
public final class AnimatedVisibilityVerticalFadeLambda
implements Function2 {
    public final androidx.compose.ui.Modifier $content;
    public final Function3 $label;
    public final int $orientation;
    public final boolean $danger;
    public final boolean $constraints;
    public final int $$default;

    public AnimatedVisibilityVerticalFadeLambda(boolean constraints, Function3 label, androidx.compose.ui.Modifier content, boolean danger, int orientation, int defaults) {
        this.$constraints = constraints;
        this.$label = label;
        this.$content = content;
        this.$danger = danger;
        this.$orientation = orientation;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // By its position in the call, $orientation holds the change bits. Bit 1 forces the rerun,
        // and $$default is the defaults mask.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$orientation | 1);
        // Both booleans, first and fourth, must keep their positions.
        AnimatedVisibilityVerticalFadeKt.AnimatedVisibilityVerticalFade(this.$constraints, this.$label, this.$content, this.$danger, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
