/*
 * String callback that hands an action to the captured activity's performAction. Kind 0 passes the
 * string unchanged; any other kind first turns it into an action with SFActionManager.buildAction.
 */
package app.rewards;

import com.norralix.android.base.TelnoRa;
import com.norralix.android.rewards.RewardsActivity;

import actions2.SFActionManager;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PerformActionCallback implements Function1 {
    public final int kind;
    public final RewardsActivity activity;

    public PerformActionCallback(RewardsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        // The cast to String runs before the switch, so a non-String argument throws for both
        // kinds. Each branch also rejects null through checkNotNullParameter before calling
        // performAction.
        String it = (String) obj;
        TelnoRa rewardsActivity = this.activity;
        switch (i) {
            case 0:
                RewardsActivity.Companion companion = RewardsActivity.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                rewardsActivity.performAction(it);
                return Unit.INSTANCE;
            default:
                RewardsActivity.Companion companion2 = RewardsActivity.Companion;
                Intrinsics.checkNotNullParameter(it, "it");
                rewardsActivity.performAction(SFActionManager.INSTANCE.buildAction(it));
                return Unit.INSTANCE;
        }
    }
}
