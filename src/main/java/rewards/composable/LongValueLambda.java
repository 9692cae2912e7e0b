/*
 * Function2 that calls RewardsStatusLoadingProgressBar with the captured $$dirty and color values.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LongValueLambda implements Function2 {
    public final int $$dirty;
    public final long $color;
    public final int $changed;

    public LongValueLambda(int dirty, long color, int changed) {
        this.$$dirty = dirty;
        this.$color = color;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The getClass call above only forces the Integer cast, and its value goes unused. The
        // flags come from $changed with bit 0 set, so 2 becomes 3.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        RewardsKeyStatusComponentKt.RewardsStatusLoadingProgressBar(this.$$dirty, this.$color, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
