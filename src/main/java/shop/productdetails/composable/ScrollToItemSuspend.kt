package shop.productdetails.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState

/**
 * Scrolls the page to the notification area when the stock notification status changes.
 */
suspend fun scrollToItemSuspend(
    scrollState: ScrollState,
    itemOffsetState: MutableFloatState,
    sizeState: MutableIntState,
) {
    // Same target as scrollToCenterSuspend, for example 300 + 500 - 400 / 2 = 600.
    val targetOffset =
        itemOffsetState.floatValue + scrollState.value -
            sizeState.intValue / 2
    // toInt truncates any fractional pixel toward zero.
    scrollState.animateScrollTo(targetOffset.toInt())
}
