/*
 * Builds the layout result for a lazy layout measure pass. From a content width, a height and a
 * placement block, it adds the stored x and y offsets, clamps each sum to the stored constraints,
 * and asks the measure scope to lay out at that size with no alignment lines. Both kind values run
 * identical steps.
 */
package app.ui.lambda;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.ui.layout.AlignmentLine;
import androidx.compose.ui.unit.ConstraintsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import java.util.Map;

public final class MeasurePolicyLambda implements Function3 {
    public final int kind;
    public final LazyLayoutMeasureScope measurer;
    /**
     * Packed Compose Constraints value. constrainWidth and constrainHeight read the min and max
     * bounds from it.
     */
    public final long constraints;
    public final int xOffset;
    public final int yOffset;

    public MeasurePolicyLambda(LazyLayoutMeasureScope measurer, long constraints, int xOffset, int yOffset, int kind) {
        this.kind = kind;
        this.measurer = measurer;
        this.constraints = constraints;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int i = this.kind;
        int width = ((Integer) p1).intValue();
        int height = ((Integer) p2).intValue();
        Function1 placementBlock = (Function1) p3;
        switch (i) {
            case 0:
                // The offset is added before clamping. For example, width 100 with xOffset 16
                // gives 116, which a maximum width of 110 reduces to 110, and a minimum above 116
                // would raise it.
                int constrainedWidth = ConstraintsKt.constrainWidth_K40F9xA(this.constraints, width + this.xOffset);
                int constrainedHeight = ConstraintsKt.constrainHeight_K40F9xA(this.constraints, height + this.yOffset);
                // No alignment lines are reported to the parent layout.
                Map<AlignmentLine, Integer> alignmentLines = MapsKt.emptyMap();
                LazyLayoutMeasureScope result = this.measurer;
                // The placement block is handed on unchanged and runs when the scope places the
                // content.
                return result.layout(constrainedWidth, constrainedHeight, alignmentLines, placementBlock);
            default:
                int constrainedWidth2 = ConstraintsKt.constrainWidth_K40F9xA(this.constraints, width + this.xOffset);
                int constrainedHeight2 = ConstraintsKt.constrainHeight_K40F9xA(this.constraints, height + this.yOffset);
                Map<AlignmentLine, Integer> alignmentLines2 = MapsKt.emptyMap();
                LazyLayoutMeasureScope result2 = this.measurer;
                return result2.layout(constrainedWidth2, constrainedHeight2, alignmentLines2, placementBlock);
        }
    }
}
