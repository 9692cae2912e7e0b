/*
 * A draw callback that outlines a circle in the given colour only while the shared long-press flag
 * is true, re-reading the flag on every draw.
 */
package app.selectors

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class AreaDrawAction(
    private val selectorCircleColor: Color,
    private val circleDiameter: Float,
    private val longPressState: MutableState<Boolean>,
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        if (longPressState.value) {
            // The stroke width is the diameter value, and drawCircle centres the circle on the
            // draw area by default.
            drawScope.drawCircle(
                color = selectorCircleColor,
                style = Stroke(width = circleDiameter)
            )
        }
    }
}
