/*
 * Animates the indicator row to item currentPage - 3, but only while the current page lies in 3
 * until pageCount - 2. With 10 pages, page 5 scrolls to item 2, while pages 0–2 and 8–9 don't
 * scroll.
 */
package shop.productdetails.composable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun PagerIndicatorEffect(
  pageCount: Int,
  pagerState: PagerState,
  scope: CoroutineScope,
  lazyListState: LazyListState
) {
  val lastPage = pageCount - 2
  val isCurrentPageInRange = pagerState.currentPage in (3 ..< lastPage)
  if (isCurrentPageInRange) {
    scope.launch {
      lazyListState.animateScrollToItem(
        index = pagerState.currentPage - 3
      )
    }
  }
}
