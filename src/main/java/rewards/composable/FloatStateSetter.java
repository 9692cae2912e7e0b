/*
 * Writes a float into a MutableFloatState when invoked with one argument: type 0 takes it from a
 * layout node's position in its parent, and any other type from a boxed Float passed in directly.
 */
package rewards.composable;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LayoutCoordinatesKt;

public final class FloatStateSetter implements Function1 {
    public final int type;
    public final MutableFloatState state;

    public FloatStateSetter(MutableFloatState state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                LayoutCoordinates it = (LayoutCoordinates) obj;
                // positionInParent returns both coordinates packed in one long, and the selected
                // int bits are reinterpreted as a float rather than converted.
                Intrinsics.checkNotNullParameter(it, "it");
                // the low 32 bits of the packed position hold the y coordinate
                this.state.setFloatValue(Float.intBitsToFloat((int) (LayoutCoordinatesKt.positionInParent(it) & 0xffffffffL)));
                return Unit.INSTANCE;
            default:
                this.state.setFloatValue(((Float) obj).floatValue());
                return Unit.INSTANCE;
        }
    }
}
