/*
 * Builds one function object whose constructor fields are read in two ways, depending on classId:
 * as two item lists placed into a placement scope, or as a context and dimensions used to draw a
 * carousel indicator. Each branch casts the fields without checks, so the caller must pass runtime
 * types that match the chosen classId, or a ClassCastException is thrown.
 */
package app.ui.lambda

import android.content.Context
import app.compose.PlaceableItem
import app.compose.extensions.dpToPx
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.draw.StrokeStyle
import app.graphics.ColorCompanion
import app.graphics.ColorValue
import app.layout.PlacementScopes
import app.util2.color
import com.norralix.android.R
import com.norralix.android.base.model.IndicatorDimensions

class IndicatorDrawPlaceLambda(
    val currentImage: Any?,
    val indicatorImages: Boolean,
    val classId: Int,
    val assistedImages: Any?
) : (Any?) -> Unit {

    // classId picks the body: 0 and 1 place item lists, any other value draws the indicator circle
    override fun invoke(obj: Any?) {
        when (classId) {
            0 -> {
                val placeables = currentImage as ArrayList<*>
                val stickyItems = assistedImages as List<*>
                val scope = obj as PlacementScopes.PlacementScope
                for (item in placeables) {
                    (item as LazyPlaceable).place(scope, indicatorImages)
                }
                // Sticky items are placed after the regular placeables, and both lists pass the
                // same indicatorImages flag to place.
                for (item in stickyItems) {
                    (item as LazyPlaceable).place(scope, indicatorImages)
                }
            }
            1 -> {
                val placeables = currentImage as ArrayList<*>
                val stickyItems = assistedImages as List<*>
                val scope = obj as PlacementScopes.PlacementScope
                for (item in placeables) {
                    (item as PlaceableItem).place(scope, indicatorImages)
                }
                for (item in stickyItems) {
                    (item as PlaceableItem).place(scope, indicatorImages)
                }
            }
            else -> {
                val context = currentImage as Context
                val dimensions = assistedImages as IndicatorDimensions
                val drawWithContent = obj as DrawScope
                // The first circle strokes an outline of strokeThickness at indicatorRadius. The
                // second fills the same radius in the indicator colour when indicatorImages is
                // true, and is transparent otherwise, which leaves only the ring.
                drawWithContent.drawCircle(
                    ColorValue.Color(context.color(R.color.pdp_image_carousel_indicator)),
                    dpToPx(dimensions.indicatorRadius),
                    style = StrokeStyle(dpToPx(dimensions.strokeThickness))
                )
                drawWithContent.drawCircle(
                    if (indicatorImages) ColorValue.Color(context.color(R.color.pdp_image_carousel_indicator)) else ColorCompanion.Transparent,
                    dpToPx(dimensions.indicatorRadius)
                )
            }
        }
    }
}
