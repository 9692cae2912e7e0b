package androidx.compose.foundation

class PlaceRelativeLambda(
    val offsetX: Int,
    val offsetY: Int,
    val placeable: s2.a2_2
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as s2.a2_2.a_2
        // placeRelative mirrors offsetX in right-to-left layouts.
        scope.placeRelativeWithLayer(placeable, offsetX, offsetY)
        return Unit
    }
}
