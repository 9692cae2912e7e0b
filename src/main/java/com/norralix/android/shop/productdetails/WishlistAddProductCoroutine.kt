/*
 * Wraps the product id in a WishlistBaseProduct and adds it with the PDP source plus the caller's
 * source string. The result is then mapped to a snackbar state.
 */
package com.norralix.android.shop.productdetails

import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.model.WishlistBaseProduct

// Adds a bundle product to the wishlist via WishlistManager and shows a success or error snackbar.
internal suspend fun ProductDetailsViewModel.wishlistAddProduct(productId: String, source: String) {
    val baseProduct = WishlistBaseProduct(productId)
    // A Failure always shows the error snackbar with isSlowNetwork and isManualServerError set to
    // true, whatever result.error holds.
    when (val result = WishlistManager.addProduct(baseProduct, WishlistManager.WishlistSource.PDP, source)) {
        is WishlistManager.AddProductResult.Success -> {
            updateSnackbarState(ProductDetailsSnackbarState.AddedResult.AddedBundleProductToWishlist)
        }
        is WishlistManager.AddProductResult.Failure -> updateSnackbarState(
            ProductDetailsSnackbarState.AddedResult.AddedToWishlistError(
                error = result.error,
                isSlowNetwork = true,
                isManualServerError = true,
            ),
        )
    }
}
