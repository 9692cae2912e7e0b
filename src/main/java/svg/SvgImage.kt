/*
 * Wraps a parsed SVG as an image that draws itself by rendering onto the canvas.
 */
package svg

import android.graphics.Canvas
import coil3.Image
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG

internal class SvgImage(
    private val svg: SVG,
    private val options: RenderOptions,
    override val width: Int,
    override val height: Int,
) : Image {

    override fun draw(canvas: Canvas) {
        svg.renderToCanvas(canvas, options)
    }

    /**
     * The image can be shared between requests.
     */
    override val shareable get() = true

    // Fixed size estimate, independent of the dimensions.
    override val size get() = 2048L
}
