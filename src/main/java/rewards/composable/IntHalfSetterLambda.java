package rewards.composable;

import app.compose2.r1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import r3.r_2;

/**
 * Writes one 32-bit half of a packed long into the int delegate.
 */
public final class IntHalfSetterLambda implements Function1 {
    public final int lambdaId;
    public final r1_2 $size$delegate;

    public IntHalfSetterLambda(r1_2 sizeDelegate, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$size$delegate = sizeDelegate;
    }

    @Override
    public final Object invoke(Object value) {
        int id = this.lambdaId;
        r_2 packed = (r_2) value;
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
