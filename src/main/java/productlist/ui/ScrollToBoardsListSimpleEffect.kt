/*
 * Animates the given pager to the boards-list page and suspends until the scroll finishes.
 */
package productlist.ui

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToBoardsListSimpleEffect(pagerState: PagerState){
    pagerState.animateScrollToPage(WishlistBoardsSection.BOARDS_LIST.index)
}
