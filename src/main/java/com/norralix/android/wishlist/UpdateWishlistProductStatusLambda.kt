package com.norralix.android.wishlist

import kotlinx.coroutines.flow.update
import app.wishlist.NotificationAction

/**
 * Updates the wishlist product status of [productItem], and maintains the position
 * in the list.
 */
internal suspend fun WishlistViewModel.updateWishlistProductStatus(productItem: WishlistProductItem, action: NotificationAction?) {
    // The block reruns if another update lands first, so the status lookup may repeat.
    state.update { state ->
        suspend fun List<WishlistProductItem>.updateX(): List<WishlistProductItem> {
            return map {
                // Every item with an equal product changes, in place.
                if (it.product == productItem.product) {
                    // Without an explicit action the status is looked up for the product
                    val newProduct = action ?: getWishlistProductStatus(productItem.product)
                    it.copy(type = newProduct)
                } else {
                    it
                }
            }
        }

        // With a board id, only that board changes and the flat list stays as is.
        if (productItem.boardId != null) {
            state.copy(wishlistBoards = state.wishlistBoards.map {
                if (it.id == productItem.boardId) {
                    it.copy(uiProducts = it.uiProducts.updateX())
                } else {
                    it
                }
            })
        } else {
            state.copy(wishlistProducts = state.wishlistProducts.updateX())
        }
    }
}
