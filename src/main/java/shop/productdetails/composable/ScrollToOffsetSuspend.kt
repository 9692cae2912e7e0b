package shop.productdetails.composable

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState

/**
 * Scrolls to a given y offset within a [ScrollState].
 */
suspend fun scrollToOffsetSuspend(
    scrollState: ScrollState,
    extraOffset: Float,
    itemOffsetState: MutableFloatState,
) {
    // For example, item offset 300, scroll 500 and extra offset 100 give a target of 700.
    val targetOffset =
        itemOffsetState.floatValue + scrollState.value - extraOffset
    scrollState.animateScrollTo(targetOffset.toInt())
}
