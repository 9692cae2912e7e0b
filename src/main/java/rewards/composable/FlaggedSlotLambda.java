/*
 * Function2 that calls renderJoinErrorDialog with the captured show flag and Function1 content
 * whenever it is invoked with a Composer.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FlaggedSlotLambda implements Function2 {
    public final boolean $show;
    public final Function1 $content;
    public final int $changed;

    /**
     * The constructor takes changed first, before show and content.
     */
    public FlaggedSlotLambda(int changed, boolean show, Function1 content) {
        this.$show = show;
        this.$content = content;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The second argument is only cast to Integer; the flags passed on are $changed with bit 0
        // set, so 2 becomes 3.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        RewardsUiKt.renderJoinErrorDialog(this.$show, this.$content, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
