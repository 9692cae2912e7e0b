/*
 * Removes a product from recently viewed, then refreshes the view model's list; a null id skips
 * both steps.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import recentlyviewed.RecentlyViewedManager

class RemoveRecentlyViewedProductJob(
    private val viewModel: ProductDetailsViewModel,
    private val productId: String?,
) {
    suspend fun run() {
        RecentlyViewedManager.removeItem(productId ?: return)
        viewModel.updateRecentlyViewedProducts()
    }
}
