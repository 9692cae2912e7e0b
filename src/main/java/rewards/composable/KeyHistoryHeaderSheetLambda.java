/*
 * Replays one of two composables given the membership state: caseId 0 redraws the key-history
 * bottom sheet header, any other value the drawer membership row flag; both receive the stored
 * bitmask with its lowest bit set, via updateChangedFlags.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import membership.MembershipManager;
import toolbar.DrawerUiKt;

public final class KeyHistoryHeaderSheetLambda implements Function2 {
    public final int caseId;
    public final MembershipManager.MembershipState header;
    public final int changedFlags;

    /**
     * Parameter order is state, flags, caseId; the one state field feeds both branches.
     */
    public KeyHistoryHeaderSheetLambda(final MembershipManager.MembershipState header, final int $changed, final int caseId) {
        this.caseId = caseId;
        this.header = header;
        this.changedFlags = $changed;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        int caseId = this.caseId;
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // The boxed changed argument is unboxed before the switch and otherwise ignored; only the
        // stored flags reach the callee.
        switch (caseId) {
            case 0: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetHeader(this.header, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                DrawerUiKt.drawerMembershipRowFlag(this.header, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }
}
