/*
 * Animates scrolling to the item's absolute position minus half the size value.
 */
package shop.productdetails.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

suspend fun scrollToCenterSuspend(
    scrollState: ScrollState,
    itemOffsetState: MutableFloatState,
    sizeState: MutableIntState,
) {
    // Example: offset 300.0, scroll 100, size 401 gives 400 - 200 = 200.0.
    val targetOffset =
        itemOffsetState.floatValue + scrollState.value -
            sizeState.intValue / 2
    scrollState.animateScrollTo(targetOffset.toInt())
}
