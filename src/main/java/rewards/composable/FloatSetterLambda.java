/*
 * Function1 that writes a float into the captured MutableFloatState: ids 0 and 1 take a boxed
 * Float directly, and any other id takes an IntSize and stores the low 32-bit half of it.
 */
package rewards.composable;

import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.IntSize;

public final class FloatSetterLambda implements Function1 {
    public final int lambdaId;
    public final MutableFloatState $width$delegate;

    public FloatSetterLambda(MutableFloatState widthDelegate, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$width$delegate = widthDelegate;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.lambdaId) {
            case 0:
                this.$width$delegate.setFloatValue((Float) value);
                return Unit.INSTANCE;
            case 1:
                this.$width$delegate.setFloatValue((Float) value);
                return Unit.INSTANCE;
            default:
                // low 32 bits of the packed value, as a float
                float low = (int) (((IntSize) value).unbox_impl() & 0xffffffffL);
                // For example, a packed value of 0x0000012C000000C8 stores 200.0f; the int cast
                // reads the half as signed, so 0xFFFFFFFF gives -1.0f.
                this.$width$delegate.setFloatValue(low);
                return Unit.INSTANCE;
        }
    }
}
