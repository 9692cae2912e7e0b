/*
 * Requests to save a product to a wishlist board, either an existing board named by id and name,
 * or a new board created by name.
 */
package com.norralix.android.shop.productdetails

import com.norralix.android.wishlist.model.WishlistBaseProduct

sealed interface WishlistBoardAction {
    data class AddToWishlistBoard(
        val product: WishlistBaseProduct,
        val imageUrl: String?,
        val boardId: String,
        val boardName: String
    ) : WishlistBoardAction
    data class CreateWishlistBoard(
        val product: WishlistBaseProduct,
        val imageUrl: String?,
        val boardName: String,
    ) : WishlistBoardAction
}
