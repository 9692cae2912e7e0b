/*
 * Converts an incoming packed value to Dp and reports it through onChange only when it exceeds a
 * fixed threshold. The low 32 bits are read as a pixel count and converted to Dp with the captured
 * Density.
 */
package shop.productdetails.composable;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import unit.IntBox;

public final class DpThresholdCallback implements Function1 {
    public final Density $density;

    public final Function1 $onChange;

    public final float $threshold;

    public DpThresholdCallback(
            Density density, float threshold, Function1 onChange) {
        this.$density = density;
        this.$threshold = threshold;
        this.$onChange = onChange;
    }

    @Override
    public final Object invoke(Object obj) {
        // Low 32 bits of the packed size value.
        int lowBits = (int) (((IntBox) obj).unbox_impl() & 4294967295L);
        Density density = this.$density;
        float dp = density.toDp_u2uoSUM_2(lowBits);
        // The comparison is strictly greater than. Example: at density 2, low bits of 300 px give
        // 150 dp, which exceeds a 100 dp threshold; exactly 100 dp does not call onChange.
        if (Dp.compareTo_0680j_4_2(this.$threshold, dp) < 0) {
            this.$onChange.invoke(
                    Dp.box_impl(
                            density.toDp_u2uoSUM_2((int) (((IntBox) obj).unbox_impl() & 4294967295L))));
        }
        return Unit.INSTANCE;
    }
}
