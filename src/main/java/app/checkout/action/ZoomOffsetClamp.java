/*
 * Handles one gesture step: the first argument is a zoom factor and the second a pan Offset. It
 * first updates the shared scale state, then uses that new scale to compute the pan bound and the
 * scaled pan on each axis. Finally it writes both axes back into the shared offset state as one
 * Offset.
 */
package app.checkout.action;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;

import kotlin.ranges.RangesKt;

// Applies a zoom and pan change, keeping the scale between 1 and 3.5 and the
// offset within half of the extra size gained by zooming.
public final class ZoomOffsetClamp implements Function3 {
    public final MutableFloatState scaleState;
    public final MutableState offsetState;
    /**
     * Packed as two 32-bit integers, the width in the high half and the height in the low half;
     * each half is read as an int, not as float bits.
     */
    public final long size;

    public ZoomOffsetClamp(long size, MutableFloatState scaleState, MutableState offsetState) {
        this.size = size;
        this.scaleState = scaleState;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        float floatValue = ((Float) p1).floatValue();
        long pan = ((Offset) p2).unbox_impl();
        ((Float) p3).intValue();
        MutableFloatState mutableFloatState = this.scaleState;
        // Multiplies the current scale by the zoom factor and clamps the product. Example: a scale
        // of 3 and a zoom of 1.5 give 4.5, which is stored as 3.5. The later steps read this
        // updated value.
        mutableFloatState.setFloatValue(RangesKt.coerceIn(floatValue * mutableFloatState.getFloatValue(), 1f, 3.5f));
        // Horizontal bound, (scale - 1) * width / 2. Example: a width of 400 at scale 2 gives 200,
        // and at scale 1 it gives 0.
        float intBitsToFloat2 = ((mutableFloatState.getFloatValue() + -1.0F) * ((int) (this.size >> 32))) / 2;
        // The sign of the pan's x decides which side is limited. A leftward pan is held at or
        // above -bound, and a rightward pan at or below +bound.
        if (Float.intBitsToFloat((int) (pan >> 32)) < 0f) {
            long offset = ((Offset) this.offsetState.getValue()).unbox_impl();
            float intBitsToFloat = Float.intBitsToFloat((int) (offset >> 32));
            long panValue = pan;
            // Example: a bound of 200, scale 2, pan x -50 and current x -180 give -50*2 + -180 =
            // -280, so max returns -200.
            intBitsToFloat2 = Math.max(-intBitsToFloat2, (Float.intBitsToFloat((int) (panValue >> 32)) * mutableFloatState.getFloatValue()) + intBitsToFloat);
        } else {
            long offset = ((Offset) this.offsetState.getValue()).unbox_impl();
            float intBitsToFloat3 = Float.intBitsToFloat((int) (offset >> 32));
            long panValue = pan;
            intBitsToFloat2 = Math.min(intBitsToFloat2, (Float.intBitsToFloat((int) (panValue >> 32)) * mutableFloatState.getFloatValue()) + intBitsToFloat3);
        }
        long sizeValue = this.size;
        long panBits = pan;
        // Casts the height integer to float, then computes the vertical bound the same way as the
        // horizontal one.
        float intBitsToFloat4 = (int) (sizeValue & 4294967295L);
        float intBitsToFloat5 = ((mutableFloatState.getFloatValue() + -1.0F) * intBitsToFloat4) / 2;
        if (Float.intBitsToFloat((int) (panBits & 4294967295L)) < 0f) {
            long offset = ((Offset) this.offsetState.getValue()).unbox_impl();
            float intBitsToFloat6 = Float.intBitsToFloat((int) (offset & 4294967295L));
            long panValue = pan;
            intBitsToFloat5 = Math.max(-intBitsToFloat5, (Float.intBitsToFloat((int) (panValue & 4294967295L)) * mutableFloatState.getFloatValue()) + intBitsToFloat6);
        } else {
            long offset = ((Offset) this.offsetState.getValue()).unbox_impl();
            float intBitsToFloat7 = Float.intBitsToFloat((int) (offset & 4294967295L));
            long panValue = pan;
            intBitsToFloat5 = Math.min(intBitsToFloat5, (Float.intBitsToFloat((int) (panValue & 4294967295L)) * mutableFloatState.getFloatValue()) + intBitsToFloat7);
        }
        // Repacks the result into an Offset, with x as raw float bits in the high 32 bits and y in
        // the low 32 bits.
        this.offsetState.setValue(Offset.box_impl(Offset.constructor_impl((Float.floatToRawIntBits(intBitsToFloat5) & 4294967295L) | ((long) Float.floatToRawIntBits(intBitsToFloat2) << 32))));
        return Unit.INSTANCE;
    }
}
