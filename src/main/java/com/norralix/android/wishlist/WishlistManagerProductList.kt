package com.norralix.android.wishlist

import android.content.Context
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.wishlist.WishlistManager.AddProductResult
import com.norralix.android.wishlist.WishlistManager.AddToBoardResult
import com.norralix.android.wishlist.WishlistManager.WishlistSource
import com.norralix.android.wishlist.model.WishlistBaseProduct

/**
 * The product list's wishlist calls, kept beside the manager so the manager itself does not need
 * the product list models.
 */

/** Puts the product on the board; without a board id (or a part number) nothing happens. */
suspend fun WishlistManager.addToWishlistBoard(
    context: Context,
    product: ProductListResponseProduct,
    imageUrl: String?,
    boardId: String?,
): AddToBoardResult? {
    val partNumber = product.partNumber ?: return null
    if (boardId == null) return null
    return addProductToWishlistBoard(boardId, WishlistBaseProduct(partNumber), WishlistSource.PLP, imageUrl)
}

/**
 * The heart on a product list card: with a board id the product goes on that board, otherwise a
 * saved product is removed and an unsaved one added. True only when the product was added.
 */
suspend fun WishlistManager.addRemoveWishlist(
    context: Context,
    product: ProductListResponseProduct,
    boardId: String?,
): Boolean {
    val partNumber = product.partNumber ?: return false
    val wishlistProduct = WishlistBaseProduct(partNumber)
    if (boardId != null) {
        return addProductToWishlistBoard(boardId, wishlistProduct, WishlistSource.PLP) is AddToBoardResult.WishlistBoardSuccess
    }
    if (isInWishlist(partNumber)) {
        removeProduct(wishlistProduct, WishlistSource.PLP)
        return false
    }
    if (!canAddToWishlist(context)) return false
    return addProduct(wishlistProduct, WishlistSource.PLP) is AddProductResult.Success
}
