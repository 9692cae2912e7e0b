/*
 * Function2 that calls RewardsUI with the captured rewards state and the claim and redeem
 * callbacks whenever it is invoked with a Composer.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.rewards.RewardsUiState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RewardsContentLambda implements Function2 {
    public final int lambdaId;
    public final int $changed;
    public final Function1 $onClaim;
    public final Function1 $onRedeem;
    public final RewardsUiState $rewardsState;

    /**
     * lambdaId is stored as given, but both switch branches make the same RewardsUI call, so its
     * value does not change the result.
     */
    public RewardsContentLambda(RewardsUiState rewardsUiState, Function1 onClaim, Function1 onRedeem, int changed, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$rewardsState = rewardsUiState;
        this.$onClaim = onClaim;
        this.$onRedeem = onRedeem;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int id = this.lambdaId;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (id) {
            case 0:
                // The flags passed on are $changed with bit 0 set, so 8 becomes 9, and the second
                // argument is only checked to be an Integer.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                RewardsUiKt.RewardsUI(this.$rewardsState, this.$onClaim, this.$onRedeem, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                RewardsUiKt.RewardsUI(this.$rewardsState, this.$onClaim, this.$onRedeem, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }
}
