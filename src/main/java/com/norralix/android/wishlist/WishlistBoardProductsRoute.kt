package com.norralix.android.wishlist

/**
 * Destinations in the board products flow; only BoardProductsRoute carries which board to show.
 */
sealed interface WishlistBoardProductsRoute {

    data object MainRoute : WishlistBoardProductsRoute

    data class BoardProductsRoute(val boardId: String) :
        WishlistBoardProductsRoute
}
