package com.norralix.android.shop.productdetails

import com.norralix.android.wishlist.WishlistManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collector for wishlist state changes. Copies the bottom sheet boards, the board loading flag, the wishlisted
 * products and the current product's wishlist status into the product details UI state.
 */
internal class WishlistStateCollector(private val viewModel: ProductDetailsViewModel) : FlowCollector<WishlistManager.WishlistState> {
    override suspend fun emit(value: WishlistManager.WishlistState) {
        // update may rerun this lambda when the state changes concurrently, so it only reads
        // values and builds a copy.
        viewModel.state.update { uiState ->
            val addToWishlistBottomsheetBoards = value.addToWishlistBottomsheetBoards
            val isBoardLoading = value.isBoardLoading
            // Converting to a set drops any duplicate products.
            val wishlistedProducts = value.products.toSet()
            val productDetails = viewModel.productDetails
            // Until product details are loaded, keep the previous wishlist flag rather than
            // computing one.
            val isInWishlist = if (productDetails != null) {
                // The sku is null when no variant is selected.
                WishlistManager.isInWishlist(productDetails.partNumber, viewModel.selectedVariant?.sku)
            } else {
                uiState.isInWishlist
            }
            uiState.copy(
                isInWishlist = isInWishlist,
                isBoardLoading = isBoardLoading,
                wishlistedProducts = wishlistedProducts,
                addToWishlistBottomsheetBoards = addToWishlistBottomsheetBoards
            )
        }
    }
}
