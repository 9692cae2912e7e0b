/*
 * Returns an IntOffset with x fixed at 0 and y equal to the captured offset rounded to the nearest
 * int. The Density receiver is only null-checked.
 */
package productlist.ui;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class OffsetDpLambda implements Function1 {
    public final float $offset;

    public OffsetDpLambda(float f) {
        this.$offset = f;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Density) obj, "$this$offset");
        // The rounded value fills the low 32 bits (y) and zero fills the high bits (x). For
        // example, 12.6 rounds to 13, and -3 is kept as its two's-complement low word.
        return IntOffset.box_impl(IntOffset.constructor_impl((MathKt.roundToInt(this.$offset) & 4294967295L) | ((long) 0 << 32)));
    }
}
