/*
 * Jumps the given list to its first item without animation.
 */
package productlist.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun ScrollToTopEffect(listState: LazyListState) {
    listState.scrollToItem(0)
}
