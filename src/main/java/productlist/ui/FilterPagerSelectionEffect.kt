package productlist.ui

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Side-effect work that fires when the selected filter page changes:
 * if the page is in [visiblePages], remove it and scroll [listState]
 * back to the first item.
 */
fun filterPagerSelectionEffect(
    selectedPage: Int,
    visiblePages: List<Int>,
    listState: LazyListState,
    scope: CoroutineScope
) {
    // Removing the page makes the scroll run once per recorded page.
    if (visiblePages.contains(selectedPage)) {
        (visiblePages as MutableList).remove(selectedPage)
        // scrollToItem suspends, so it is launched in scope.
        scope.launch {
            listState.scrollToItem(0)
        }
    }
}
