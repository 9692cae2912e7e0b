/*
 * Animates the given pager to the create-board page and suspends until the scroll finishes.
 */
package productlist.ui

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToCreateBoardEffect(pagerState: PagerState) {
    pagerState.animateScrollToPage(WishlistBoardsSection.CREATE_BOARD.index)
}
