/*
 * Closed set of board choices for a product: add it to an existing board given by id and name, or
 * create a board by name.
 */
package com.norralix.android.shop.productlist

import com.norralix.android.shop.productlist.model.ProductListResponseProduct

sealed interface WishlistBoardAction {
    data class AddToWishlistBoard(val product: ProductListResponseProduct, val imageUrl: String?, val boardId: String, val boardName: String): WishlistBoardAction
    data class CreateWishlistBoard(val product: ProductListResponseProduct, val imageUrl: String?, val boardName: String): WishlistBoardAction
}
