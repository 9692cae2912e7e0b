/*
 * Replays RewardsTiersBenefitsTier with the six values captured from its first call, adding only
 * the changed bitmask with its lowest bit set; there is no caseId, so every invoke reaches the
 * same target.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.rewards.model.RewardsPageTierBenefits;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RewardsTierBenefitsLambda implements Function2 {
    public final RewardsPageTierBenefits tierBenefits;
    public final BenefitsTheme tierState;
    public final int pageIndex;
    public final int selectedIndex;
    public final int tierIndex;
    public final Function1 onSelect;
    public final int changedFlags;

    /**
     * The constructor's index parameter is stored as tierIndex; the three ints go on in pageIndex,
     * selectedIndex, tierIndex order, matching the target's parameters.
     */
    public RewardsTierBenefitsLambda(final RewardsPageTierBenefits tier, final BenefitsTheme tierState, final int pageIndex, final int selectedIndex, final int index, final Function1 callback, final int changedFlags) {
        this.tierBenefits = tier;
        this.tierState = tierState;
        this.pageIndex = pageIndex;
        this.selectedIndex = selectedIndex;
        this.tierIndex = index;
        this.onSelect = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // E.g. captured flags 0x30080 become 0x30081 before updateChangedFlags; the boxed changed
        // argument is ignored.
        final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        RewardsTiersBenefitsKt.RewardsTiersBenefitsTier(this.tierBenefits, this.tierState, this.pageIndex, this.selectedIndex, this.tierIndex, this.onSelect, $composer, $changed);
        return Unit.INSTANCE;
    }
}
