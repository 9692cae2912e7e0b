/*
 * Placement callback that places the stored placeable at the stored offset on its own layer,
 * mirrored for right-to-left layouts.
 */
package androidx.compose.foundation

class PlaceRelativeLambda(
    val offsetX: Int,
    val offsetY: Int,
    val placeable: androidx.compose.ui.layout.Placeable
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as androidx.compose.ui.layout.Placeable.PlacementScope
        scope.placeRelativeWithLayer(placeable, offsetX, offsetY)
        return Unit
    }
}
