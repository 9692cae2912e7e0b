/*
 * Wishlist outcomes for the product list: a board choice with optional name and id, or an error
 * marked by whether it came from adding.
 */
package com.norralix.android.shop.productlist

import com.norralix.android.wishlist.WishlistManager

sealed interface ProductListWishlistEvent {

    /**
     * A plain class, not a data class, so two events compare equal only when they are the same
     * instance.
     */
    class WishlistBoardSelection(val boardName: String? = null, val selectedBoardId: String? = null) :
        ProductListWishlistEvent

    class WishlistErrorState(val error: WishlistManager.WishlistError, val addToWishlist: Boolean) :
        ProductListWishlistEvent
}
