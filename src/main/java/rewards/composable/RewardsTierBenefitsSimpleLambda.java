/*
 * Replays RewardsTiersBenefitsTierHeader with the captured tier benefits, page index and tier
 * index, re-sending the captured changed bitmask with its lowest bit set; with no caseId, each
 * invoke reaches the same target.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.rewards.model.RewardsPageTierBenefits;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RewardsTierBenefitsSimpleLambda implements Function2 {
    public final RewardsPageTierBenefits benefits;
    public final int pageIndex;
    public final int tierIndex;
    public final int changedFlags;

    /**
     * The index parameter is stored as tierIndex and passed after pageIndex.
     */
    public RewardsTierBenefitsSimpleLambda(final RewardsPageTierBenefits benefits, final int pageIndex, final int index, final int changedFlags) {
        this.benefits = benefits;
        this.pageIndex = pageIndex;
        this.tierIndex = index;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RewardsTiersBenefitsKt.RewardsTiersBenefitsTierHeader(this.benefits, this.pageIndex, this.tierIndex, $composer, $changed);
        return Unit.INSTANCE;
    }
}
