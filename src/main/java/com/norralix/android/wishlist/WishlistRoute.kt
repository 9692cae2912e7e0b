package com.norralix.android.wishlist

/**
 * Wishlist is the top level; WishlistBoard selects one board by its id.
 */
sealed interface WishlistRoute {

    data object Wishlist : WishlistRoute

    data class WishlistBoard(val boardId: String) : WishlistRoute
}
