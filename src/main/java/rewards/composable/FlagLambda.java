/*
 * Function2 that, when invoked with a Composer and an Integer, calls RewardsBundledImage with the
 * captured compact flag.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlagLambda implements Function2 {
    public final boolean $compact;
    public final int $changed;

    public FlagLambda(boolean compact, int changed) {
        this.$compact = compact;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Only the second argument's Integer cast matters here; the flags passed on come from
        // $changed with its lowest bit set, so 4 becomes 5 before updateChangedFlags.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        RewardsPageMemberHeaderKt.RewardsBundledImage(this.$compact, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
