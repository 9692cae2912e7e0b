/*
 * Replays RewardsTiersBenefits with the captured title, item list, index and theme, re-sending the
 * stored bitmask with the lowest bit set; every invoke reaches the same target.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class RewardsTierBenefitsNamedLambda implements Function2 {

    public final String title;
    public final List items;
    public final int index;
    public final BenefitsTheme tierState;
    public final int changedFlags;
    /**
     * Trails the composer and the flags in the target call rather than sitting with index.
     */
    public final int pageIndex;

    public RewardsTierBenefitsNamedLambda(final String title, final List items, final int index, final BenefitsTheme tierState, final int $changed, final int pageIndex) {
        this.title = title;
        this.items = items;
        this.index = index;
        this.tierState = tierState;
        this.changedFlags = $changed;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // E.g. stored flags 0x2 become 0x3 before updateChangedFlags; the boxed changed argument
        // is ignored.
        final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RewardsTiersBenefitsKt.RewardsTiersBenefits(this.title, this.items, this.index, this.tierState, $composer, $changed, this.pageIndex);
        return Unit.INSTANCE;
    }

}
