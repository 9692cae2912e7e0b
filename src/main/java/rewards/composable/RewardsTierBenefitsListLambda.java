/*
 * Replays RewardsTiersBenefits with the title, list, index and theme captured from its first call,
 * re-sending the captured bitmask with its lowest bit set.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class RewardsTierBenefitsListLambda implements Function2 {
    public final String title;
    public final List items;
    public final int index;
    public final BenefitsTheme tierState;
    public final int changedFlags;
    /**
     * Passed to the target as its last argument, after the composer and the flags, not alongside
     * the other ints.
     */
    public final int pageIndex;

    public RewardsTierBenefitsListLambda(final String title, final List items, final int index, final BenefitsTheme tierState, final int changedFlags, final int pageIndex) {
        this.title = title;
        this.items = items;
        this.index = index;
        this.tierState = tierState;
        this.changedFlags = changedFlags;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // Only the stored flags reach the target; the boxed changed argument is unboxed and
        // dropped.
        final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RewardsTiersBenefitsKt.RewardsTiersBenefits(this.title, this.items, this.index, this.tierState, $composer, $changed, this.pageIndex);
        return Unit.INSTANCE;
    }

}
