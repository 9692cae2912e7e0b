package com.norralix.android.wishlist

/**
 * Destinations in the board products flow; only BoardProducts carries which board to show.
 */
sealed interface WishlistBoardProductsRoute {

    data object Main : WishlistBoardProductsRoute

    data class BoardProducts(val boardId: String) :
        WishlistBoardProductsRoute
}
