/*
 * Lays out the wishlist screen as a tab row above a horizontal pager with one page per WishlistTab
 * entry. The tab row does not change the page itself. A tap sends a SetWishlistTab event through
 * uiEventCallback, and the page only moves once a new selectedTab comes back in WishlistUIState.
 * The ALL_ITEMS page shows products, and the BOARDS page shows boards along with login state. The
 * event, action and bottom-sheet callbacks are passed down to both pages unchanged.
 */
package app.wishlist.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.wishlist.WishlistTab
import com.norralix.android.wishlist.BottomSheetCallback
import com.norralix.android.wishlist.WishlistEvent
import com.norralix.android.wishlist.WishlistUIState
import settings.compose.rememberSettingString
import app.compose.extensions.testTagModifier

@Composable
fun WishlistMainUI(
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit,
    actionCallback: (String) -> Unit,
    bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
    Column(
        modifier = Modifier.testTagModifier("WishlistMainUI"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The highlighted tab comes only from the state, so it changes only after the parent
        // handles the event and recomposes.
        WishlistPagerTabs(selectedTab = wishlistUIState.selectedTab, uiEventCallback = uiEventCallback)
        WishlistPager(wishlistUIState = wishlistUIState, uiEventCallback = uiEventCallback, actionCallback = actionCallback, bottomSheetCallback = bottomSheetCallback)
    }
}

@Composable
private fun WishlistPagerTabs(selectedTab: WishlistTab, uiEventCallback: (WishlistEvent) -> Unit) {
    val allItemsTabName = rememberSettingString(key = "WishlistAllItemsTabName")
    val boardsTabName = rememberSettingString(key = "WishlistBoardsTabName")
    // With no keys, remember builds this list once, so the tab titles stay as they were read on
    // the first composition.
    val tabs = remember {
        WishlistTab.entries.map {
            when (it) {
                WishlistTab.ALL_ITEMS -> TextTabItem(title = allItemsTabName, testTag = "WISHLIST_TAB_ALL_ITEMS")
                WishlistTab.BOARDS -> TextTabItem(title = boardsTabName, testTag = "WISHLIST_TAB_BOARDS")
            }
        }
    }

    // The tapped index is turned back into a tab through WishlistTab.entries, so tapping the
    // second tab (index 1) sends entries[1]; this relies on selectedTab.index matching the tab's
    // position in entries.
    WishlistTabs(tabs, selectedTab.index, { index -> uiEventCallback(WishlistEvent.SetWishlistTab(WishlistTab.entries[index])) }, PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 8.dp), true)
}

@Composable
private fun WishlistPager(
    wishlistUIState: WishlistUIState,
    uiEventCallback: (WishlistEvent) -> Unit,
    actionCallback: (String) -> Unit,
    bottomSheetCallback: (BottomSheetCallback) -> Unit,
) {
    val pagerState = rememberPagerState { WishlistTab.entries.size }
    // User scrolling is turned off, so pages change only through the effect below.
    HorizontalPager(
        state = pagerState,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = false,
    ) { tabIndex ->
        when (tabIndex) {
            WishlistTab.ALL_ITEMS.index -> WishlistProductsUI(wishlistUIState, uiEventCallback, actionCallback, bottomSheetCallback)
            WishlistTab.BOARDS.index -> WishlistBoardsUI(wishlistUIState.wishlistBoards, wishlistUIState.isLoggedIn, uiEventCallback, actionCallback, bottomSheetCallback)
        }
    }

    // Runs on first composition and again each time selectedTab changes, animating the pager to
    // the tab chosen in the state.
    LaunchedEffect(wishlistUIState.selectedTab) {
        pagerState.animateScrollToPage(page = wishlistUIState.selectedTab.index)
    }
}
