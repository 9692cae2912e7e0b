/*
 * Clears the given title state, then animates the pager to the boards-list page.
 */
package productlist.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

suspend fun ScrollToBoardsListEffect(pagerState: PagerState, title: MutableState<String>){
    title.value = ""
    pagerState.animateScrollToPage(WishlistBoardsSection.BOARDS_LIST.index)
}
