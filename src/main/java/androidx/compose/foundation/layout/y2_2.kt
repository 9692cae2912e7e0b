/*
 * Implements RowScope's modifier extensions. Each one chains a single layout element onto the
 * receiver modifier: vertical alignment, alignment by a horizontal line or the first baseline, or
 * a weight.
 */
package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.HorizontalAlignmentLine

internal object y2_2 : RowScope {

    override fun Modifier.align(alignment: Alignment.Vertical) = this.then(VerticalAlignElement(alignment))

    public fun Modifier.alignBy(alignmentLine: HorizontalAlignmentLine): Modifier =
        this.then(
            WithAlignmentLineElement(
                alignmentLine = alignmentLine
            )
        )

    /**
     * Baseline alignment reuses alignBy with FirstBaseline, so both produce the same element type.
     */
    public override fun Modifier.alignByBaseline(): Modifier = alignBy(FirstBaseline)


    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier {
        // Zero, negative and NaN weights fail here, because NaN > 0.0 is false. An infinite weight
        // passes and is clamped to Float.MAX_VALUE below, so Infinity becomes about 3.4e38.
        require(weight > 0.0) { "invalid weight; must be greater than zero" }
        return this.then(
            LayoutWeightElement(
                weight = weight.coerceAtMost(Float.MAX_VALUE),
                fill = fill
            )
        )
    }
}
