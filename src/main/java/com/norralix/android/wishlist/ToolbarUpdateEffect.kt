/*
 * Derives the toolbar title, add icon and menu items from the wishlist state and pushes them to
 * the activity. A board route takes its title from the matching board's name, and the main route
 * uses the activity's view settings title.
 */
package com.norralix.android.wishlist

import app.wishlist.WishlistTab

suspend fun toolbarUpdateEffect(
    activity: WishlistActivity,
    state: WishlistUIState,
) {
    val selectedPageType = state.selectedPageType
    // Null on the main route, and also when no loaded board carries the route's id.
    val activeBoard = (selectedPageType as? WishlistBoardProductsRoute.BoardProductsRoute)?.boardId?.let { id ->
        state.wishlistBoards.find { it.id == id }
    }
    
    val title = when (selectedPageType) {
        WishlistBoardProductsRoute.MainRoute -> activity.viewSettings?.title
        is WishlistBoardProductsRoute.BoardProductsRoute -> activeBoard?.name ?: ""
    }

    // A null title, possible only on the main route, leaves the toolbar title as it was; an
    // unknown board gives an empty title.
    title?.let { activity.setToolbarTitle(it) }
    activity.showAddIcon(
        state.selectedTab == WishlistTab.BOARDS &&
            selectedPageType == WishlistBoardProductsRoute.MainRoute &&
            state.isLoggedIn
    )
    // Rename and Delete appear only on a board's products page; every other route clears the menu.
    activity.setToolbarMenuItems(
        if (selectedPageType is WishlistBoardProductsRoute.BoardProductsRoute) {
            listOf(
                WishlistBoardMenuItem.Rename,
                WishlistBoardMenuItem.Delete,
            )
        } else {
            emptyList()
        }
    )
}
