/*
 * Toggles one product in the plain wishlist: it adds the product when absent and removes it when
 * present, then reports the outcome through ProductListViewModel. The direction is read from
 * WishlistManager just before the call.
 */
package com.norralix.android.shop.productlist

import android.content.Context
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.AddProductResult
import com.norralix.android.wishlist.WishlistManager.WishlistSource
import com.norralix.android.wishlist.model.WishlistBaseProduct

class AddRemoveWishlistCoroutine(
    private val product: ProductListResponseProduct,
    private val context: Context,
    private val source: String,
    private val viewModel: ProductListViewModel,
) {

    suspend fun addRemove() {
        // Without a part number the method returns before touching the spinner or bottom sheet.
        val partNumber = product.partNumber ?: return
        val wishlistProduct = WishlistBaseProduct(partNumber)
        val isAdding = !WishlistManager.isInWishlist(partNumber)

        val result = if (isAdding) {
            // If canAddToWishlist refuses, the method also returns before any view-model update.
            if (!WishlistManager.canAddToWishlist(context)) return
            WishlistManager.addProduct(wishlistProduct, WishlistSource.PLP, source)
        } else {
            WishlistManager.removeProduct(wishlistProduct, WishlistSource.PLP)
        }

        viewModel.showSpinner(false)
        viewModel.updateBottomSheetState(null)
        // Both directions share one result type; a Failure carries the error and isAdding.
        when (result) {
            is AddProductResult.Success -> {
                // A successful removal shows no snackbar; only an add is confirmed and tracked.
                if (isAdding) {
                    viewModel.updateSnackbarState(ProductListWishlistEvent.WishlistBoardSelection())
                    viewModel.trackAddToWishlist(product, false)
                }
            }

            is AddProductResult.Failure -> viewModel.updateSnackbarState(ProductListWishlistEvent.WishlistErrorState(result.error, isAdding))
        }
    }
}
