package com.norralix.android.wishlist

/**
 * WishlistHomeRoute is the top level; WishlistBoardDetailRoute selects one board by its id.
 */
sealed interface WishlistRoute {

    data object WishlistHomeRoute : WishlistRoute

    data class WishlistBoardDetailRoute(val boardId: String) : WishlistRoute
}
