package androidx.compose.foundation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A shape whose outline is the size extended by the maximum supported elevation on both sides
 * along the x axis
 */
internal object ShadowOutlineFactory : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // Rounded to whole pixels before use, so the extension is an integer number of pixels.
        val pxElevation = with(density) { maxSupportedElevation.roundToPx() }
        // Width 100 with a 10px elevation gives left -10 and right 110. Height stays unchanged, so
        // only x is extended.
        return Outline.Rectangle(
            Rect(
                -pxElevation.toFloat(),
                0.0f,
                size.width + pxElevation,
                size.height
            )
        )
    }
}
