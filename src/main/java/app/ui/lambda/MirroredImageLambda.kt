/*
 * Wraps two behaviours in one function object, with the constructor fixing classId and the meaning
 * of the Any? fields. The first places lazy item lists inside a motion frame of reference by
 * handing IndicatorDrawPlaceLambda classId 0. The second draws a bitmap over the existing content
 * whenever a visibility callback returns true. invoke casts the fields back, so only the
 * constructors' argument types keep the branches valid.
 */
package app.ui.lambda

import app.compose.lambdas.ScopeAttachment
import app.compose2.MotionFrameOfReference
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.graphics.ImageBitmapHolder
import app.graphics.ImageBrush
import app.layout.PlacementScopes
import unnamed.ViewAndParseHelpers

class MirroredImageLambda : (Any?) -> Unit {
    val classId: Int
    val visible: Any?
    val image: Any?
    val colorFilter: Any?
    val thisRun: Boolean

    /**
     * Builds the placement variant; thisRun becomes the flag passed to each item's place call.
     */
    constructor(visible: MotionFrameOfReference, image: ArrayList<*>, colorFilter: List<*>, thisRun: Boolean) {
        this.classId = 0
        this.visible = visible
        this.image = image
        this.colorFilter = colorFilter
        this.thisRun = thisRun
    }

    /**
     * Builds the drawing variant; visible is called on every draw, so visibility follows its
     * current result.
     */
    constructor(visible: () -> Boolean, thisRun: Boolean, image: ImageBitmapHolder, colorFilter: ImageBrush?) {
        this.classId = 1
        this.visible = visible
        this.thisRun = thisRun
        this.image = image
        this.colorFilter = colorFilter
    }

    // classId 0 places the measured items, any other value draws the image, mirrored when thisRun is set
    override fun invoke(obj: Any?) {
        when (classId) {
            0 -> {
                val motionFrameOfReference = visible as MotionFrameOfReference
                val placeables = image as ArrayList<*>
                val stickyItems = colorFilter as List<*>
                val scope = obj as PlacementScopes.PlacementScope
                scope.withMotionFrameOfReferencePlacement(
                    IndicatorDrawPlaceLambda(placeables, thisRun, 0, stickyItems)
                )
                // This runs after the placement block has been handed to
                // withMotionFrameOfReferencePlacement.
                ScopeAttachment.attachToScope_impl(motionFrameOfReference)
            }
            else -> {
                val isVisible = visible as () -> Any?
                val imageBitmap = image as ImageBitmapHolder
                val filter = colorFilter as ImageBrush?
                val drawWithContent = obj as ContentDrawScope
                // The content is drawn first so that the image is layered over it.
                drawWithContent.drawContent()
                // visible must return a Boolean, because any other value fails the cast.
                if (isVisible.invoke() as Boolean) {
                    if (thisRun) {
                        val center = drawWithContent.center
                        val drawContext = drawWithContent.drawContext
                        val size = drawContext.size
                        drawContext.canvas.save()
                        try {
                            // Scaling x by -1 about the centre flips the image horizontally; for
                            // example, on a 200-wide area, x 20 lands at 180.
                            drawContext.transform.scale(-1.0f, 1.0f, center)
                            drawWithContent.drawImage(imageBitmap, colorFilter = filter)
                        } finally {
                            // This sits in finally so that the canvas is restored with the
                            // pre-transform size even if drawing throws.
                            ViewAndParseHelpers.restoreCanvasSize(drawContext, size)
                        }
                    } else {
                        drawWithContent.drawImage(imageBitmap, colorFilter = filter)
                    }
                }
            }
        }
    }
}
