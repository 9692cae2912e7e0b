/*
 * Raises a MutableIntState to the largest value it has been given, so repeated reports can only
 * grow it. caseId 0 expects boxed Integers; any other value expects a packed IntSize and uses its
 * lower 32 bits.
 */
package rewards.composable;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MaxIntUpdater implements Function1 {
    public final int caseId;
    public final MutableIntState state;

    public MaxIntUpdater(final MutableIntState state, final int caseId) {
        this.caseId = caseId;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (this.caseId) {
            case 0: {
                final int intValue = (Integer) value;
                final MutableIntState state = this.state;
                // E.g. state 120 and 80 arrives: max keeps 120; then 150 arrives and the state
                // becomes 150.
                state.setIntValue(Math.max(state.getIntValue(), intValue));
                return Unit.INSTANCE;
            }
            default: {
                // For example a packed value (300 << 32) | 48 is masked to 48, so only 48 is
                // compared with the state.
                final androidx.compose.ui.unit.IntSize packed = (androidx.compose.ui.unit.IntSize) value;
                final MutableIntState state = this.state;
                // The lower 32 bits of the packed value hold the measured dimension
                state.setIntValue(Math.max(state.getIntValue(), (int) (packed.unbox_impl() & 0xffffffffL)));
                return Unit.INSTANCE;
            }
        }
    }
}
