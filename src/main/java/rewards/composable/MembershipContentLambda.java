/*
 * Function2 whose two constructors decide what it calls. The first, with id 0, calls progress
 * toward the next tier using a MembershipProgressBar. The second, with id 1, calls
 * drawerSocialItemsRow with a Function2. Both pass the captured color and derive their change
 * flags from $$dirty, not from the invocation's second argument.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.account.membership.model.MembershipProgressBar;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import toolbar.DrawerUiKt;

public final class MembershipContentLambda implements Function2 {
    public final int lambdaId;
    public final int $$dirty;
    public final long $color;
    public final Object $status;

    /**
     * Sets lambdaId to 0, so $status must hold the MembershipProgressBar that case 0 reads.
     */
    public MembershipContentLambda(MembershipProgressBar membershipProgressBar, long color, int dirty) {
        this.lambdaId = 0;
        this.$status = membershipProgressBar;
        this.$color = color;
        this.$$dirty = dirty;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int id = this.lambdaId;
        long color = this.$color;
        Object status = this.$status;
        int dirty = this.$$dirty;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Any id other than 0 casts $status to Function2.
        switch (id) {
            case 0:
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                RewardsKeyStatusComponentKt.RewardsKeyStatusComponentProgressToNextTier((MembershipProgressBar) status, color, composer, iUpdateChangedFlags);
                return Unit.INSTANCE;
            default:
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(dirty | 1);
                DrawerUiKt.drawerSocialItemsRow(color, (Function2) status, composer, iUpdateChangedFlags2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Sets lambdaId to 1, so invoke takes the default branch with $status as a Function2.
     */
    public MembershipContentLambda(long color, Function2 function2, int dirty) {
        this.lambdaId = 1;
        this.$color = color;
        this.$status = function2;
        this.$$dirty = dirty;
    }
}
