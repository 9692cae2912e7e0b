/*
 * Re-invokes one of two non-member parts of the rewards page with the same stored UI state and two
 * callbacks: type 0 the header and any other type the join component.
 */
package rewards.composable;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import app.rewards.RewardsUiState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class RewardsPageInvoker implements Function2 {
    public final int type;
    public final int flags;
    public final Function1 onAction;
    public final Function1 onChange;
    public final RewardsUiState rewardsPageState;

    /**
     * The argument order is state, onAction, onChange, flags, type, and both branches forward the
     * two callbacks in that same order.
     */
    public RewardsPageInvoker(RewardsUiState rewardsUiState, Function1 onAction, Function1 onChange, int flags, int type) {
        this.type = type;
        this.rewardsPageState = rewardsUiState;
        this.onAction = onAction;
        this.onChange = onChange;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int type = this.type;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (type) {
            case 0:
                RewardsPageNonMemberHeaderKt.RewardsPageNonMemberHeader(this.rewardsPageState, this.onAction, this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            default:
                RewardsPageNonMemberHeaderKt.RewardsPageNonMemberJoinComponent(this.rewardsPageState, this.onAction, this.onChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
        }
    }
}
