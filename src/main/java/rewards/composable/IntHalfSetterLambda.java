/*
 * Function1 that takes an IntSize and stores one 32-bit half of its packed long in the captured
 * MutableIntState: id 0 stores the low half, and any other id stores the high half.
 */
package rewards.composable;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.IntSize;

public final class IntHalfSetterLambda implements Function1 {
    public final int lambdaId;
    public final MutableIntState $size$delegate;

    public IntHalfSetterLambda(MutableIntState sizeDelegate, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$size$delegate = sizeDelegate;
    }

    @Override
    public final Object invoke(Object value) {
        int id = this.lambdaId;
        // The cast happens before the switch, so every id needs an IntSize argument. For example,
        // a packed value of 0x0000012C000000C8 stores 200 for id 0 and 300 for any other id.
        IntSize packed = (IntSize) value;
        switch (id) {
            case 0:
                // low 32 bits of the packed value
                this.$size$delegate.setIntValue((int) (packed.unbox_impl() & 0xffffffffL));
                return Unit.INSTANCE;
            default:
                // high 32 bits of the packed value
                this.$size$delegate.setIntValue((int) (packed.unbox_impl() >> 32));
                return Unit.INSTANCE;
        }
    }
}
