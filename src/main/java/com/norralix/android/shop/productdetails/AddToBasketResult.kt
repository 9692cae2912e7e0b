/*
 * Describes the outcomes of adding a product to the basket or wishlist. Each subtype passes a
 * fixed or caller-supplied flag up the constructor chain into isBottomSheet.
 */
package com.norralix.android.shop.productdetails

import com.norralix.android.wishlist.WishlistManager.WishlistError

sealed class AddToBasketResult(val isBottomSheet: Boolean) {
    sealed class AddedResult(bottomSheet: Boolean = false) : AddToBasketResult(bottomSheet) {
        data object AddedToWishlist : AddedResult()
        /**
         * This is the only subtype hardwired to true. AddedToWishlistError takes its value from
         * bottomSheetValue instead.
         */
        data object AddedBundleProductToWishlist : AddedResult(bottomSheet = true)
        data object AddedToBasket : AddedResult()
        class AddedToWishlistError(
            val error: WishlistError,
            val addToWishlist: Boolean,
            bottomSheetValue: Boolean = false,
        ) : AddedResult(bottomSheet = bottomSheetValue)
        data class AddedToWishlistBoard(val boardName: String, val boardId: String) : AddedResult()
    }

    sealed class WishlistResult(bottomSheet: Boolean = false) : AddToBasketResult(bottomSheet) {
        /**
         * This is a separate type from AddedResult.AddedToWishlistBoard even though the fields
         * match, so equality and when branches tell the two apart.
         */
        data class AddedToWishlistBoard(val boardName: String, val boardId: String) : WishlistResult()
        data object AddedToWishlist : WishlistResult()
    }
}
