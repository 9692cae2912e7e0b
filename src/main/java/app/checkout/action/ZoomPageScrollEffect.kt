/*
 * Hides the image by snapping the given Animatable to 0, then scrolls the list to selectedIndex;
 * each step suspends until it is done.
 */
package app.checkout.action

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

suspend fun ZoomPageScrollEffect(scale: Animatable<Float, AnimationVector1D>, listState: LazyListState, selectedIndex: MutableIntState) {
    scale.snapTo(0f)
    listState.animateScrollToItem(selectedIndex.intValue)
}
