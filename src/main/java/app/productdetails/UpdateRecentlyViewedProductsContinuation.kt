/*
 * When resumed, asks the view model to refresh its recently viewed products.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel

class UpdateRecentlyViewedProductsContinuation(
    private val viewModel: ProductDetailsViewModel,
) {
    suspend fun resume() {
        viewModel.updateRecentlyViewedProducts()
    }
}
