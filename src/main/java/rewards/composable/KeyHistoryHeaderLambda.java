/*
 * Replays one of two composables that take the membership state: caseId 0 redraws the key-history
 * bottom sheet header, any other value the QR bottom sheet footer, each with the captured changed
 * bitmask re-sent with its lowest bit set.
 */
package rewards.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import membership.MembershipManager;
import views.bottomSheets.composable.QRCodeBottomSheetContentKt;

public final class KeyHistoryHeaderLambda implements Function2 {

    public final int caseId;
    /**
     * Passed unchanged to whichever composable caseId picks; it is the only data argument either
     * target receives.
     */
    public final MembershipManager.MembershipState header;
    public final int changedFlags;

    public KeyHistoryHeaderLambda(final MembershipManager.MembershipState header, final int $changed, final int caseId) {
        this.caseId = caseId;
        this.header = header;
        this.changedFlags = $changed;
    }

    @Override
    public final Object invoke(final Object composer, final Object changed) {
        int caseId = this.caseId;
        Composer $composer = (Composer) composer;
        Integer changedValue = (Integer) changed;
        // Only 0 has its own case; every other value, negatives included, goes to the QR footer,
        // and the boxed changed argument is unboxed but otherwise ignored.
        switch (caseId) {
            case 0: {
                changedValue.intValue();
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                RewardsKeyHistoryBottomSheetContentKt.RewardsKeyHistoryBottomSheetHeader(this.header, $composer, $changed);
                return Unit.INSTANCE;
            }
            default: {
                changedValue.intValue();
                final int $changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                QRCodeBottomSheetContentKt.QRBottomSheetFooter(this.header, $composer, $changed);
                return Unit.INSTANCE;
            }
        }
    }

}
