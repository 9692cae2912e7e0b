/*
 * Draws the content first and then a rounded border over it, taking one of three paths. It draws a
 * filled round rect, or a round rect clipped to leave out the inner inset rectangle when the
 * corner radius is below the stroke width, or otherwise a stroked round rect whose radius is
 * shrunk by the stroke width.
 */
package androidx.compose.foundation

class RoundRectBorderDrawLambda(
    val filled: Boolean,
    val brush: b2.e0_2,
    val cornerRadius: Long,
    val strokeWidth: Float,
    val inset: Float,
    val topLeft: Long,
    val size: Long,
    val drawStyle: d2.l_2
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as d2.d_2
        scope.drawContent()
        if (filled) {
            scope.drawRoundRect(brush = brush, cornerRadius = cornerRadius)
        } else if (Float.fromBits((cornerRadius shr 32).toInt()) < strokeWidth) {
            var left = inset
            var top = inset
            var right = scope.size.width - inset
            var bottom = scope.size.height - inset
            val clipOp = b2.l0_2.Difference
            val drawContext = scope.drawContext
            val previousSize = drawContext.size
            // Saving here and restoring in finally keeps the Difference clip from reaching later
            // drawing even if drawing throws, and the saved size is put back.
            drawContext.canvas.save()
            try {
                drawContext.transform.clipRect(left, top, right, bottom, clipOp)
                scope.drawRoundRect(brush = brush, cornerRadius = cornerRadius)
            } finally {
                drawContext.canvas.restore()
                drawContext.size = previousSize
            }
        } else {
            var cornerRadius2 = cornerRadius.shrink(strokeWidth)
            scope.drawRoundRect(brush, topLeft, size, cornerRadius2, style = drawStyle)
        }
        return Unit
    }
}
