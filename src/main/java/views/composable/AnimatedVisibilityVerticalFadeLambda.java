/*
 * Replays a call to AnimatedVisibilityVerticalFade when Compose asks to recompose it. The
 * constructor keeps the arguments of the original call, and invoke hands them back with the
 * Composer it receives. The kept change word has its low bit set and goes through
 * updateChangedFlags, while the defaults mask is passed on unchanged.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AnimatedVisibilityVerticalFadeLambda
implements Function2 {
    public final androidx.compose.ui.Modifier $modifier;
    public final Function3 $content;
    public final int $changed;
    public final boolean $fromTop;
    public final boolean $visible;
    public final int $$default;

    public AnimatedVisibilityVerticalFadeLambda(boolean visible, Function3 content, androidx.compose.ui.Modifier modifier, boolean fromTop, int changed, int defaults) {
        this.$visible = visible;
        this.$content = content;
        this.$modifier = modifier;
        this.$fromTop = fromTop;
        this.$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        Composer composer = (Composer)object;
        ((Integer)changed).intValue();
        // By its position in the call, $changed holds the change bits. Bit 1 forces the rerun,
        // and $$default is the defaults mask.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        AnimatedVisibilityVerticalFadeKt.AnimatedVisibilityVerticalFade(this.$visible, this.$content, this.$modifier, this.$fromTop, composer, updateChangedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
