/*
 * Draws a line between two offsets held in Compose State, using one solid color, a 3-pixel
 * round-capped stroke and full opacity, and can be used as any DrawScope block.
 */
package toolbar

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.StrokeCap

class LineDrawer(
    color: Color,
    startOffset: State<Offset>,
    endOffset: State<Offset>
) : Function1<DrawScope, Unit> {
    val color: Color = color
    val startOffset: State<Offset> = startOffset
    val endOffset: State<Offset> = endOffset

    /**
     * Both offsets are read when drawing happens rather than when the object is built, so a draw
     * scope that observes State picks up their latest values.
     */
    override fun invoke(receiver: DrawScope) {
        receiver.drawLine(
            brush = SolidColor(this.color),
            start = this.startOffset.value,
            end = this.endOffset.value,
            strokeWidth = 3.0f,
            cap = StrokeCap.Round,
            pathEffect = null,
            alpha = 1.0f,
            colorFilter = null,
            blendMode = DrawScope.DefaultBlendMode
        )
    }
}
