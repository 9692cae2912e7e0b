package androidx.compose.foundation.layout

import androidx.compose.ui.layout.Placeable

/**
 * Places [placeable] at the origin of the scope it is invoked with; [branch] picks relative or absolute placement.
 */
class c3_2(
    val placeable: Placeable,
    val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (branch) {
            // Relative placement mirrors in right-to-left layouts; branch 1 and any other value
            // place at the origin without mirroring.
            0 -> with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
            1 -> with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
            else -> with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
        }
    }
}
