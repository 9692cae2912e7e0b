/*
 * Suspending job that asks the view model to refresh its recently viewed products.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel

class RecentlyViewedUpdateJob(private val viewModel: ProductDetailsViewModel) {
    suspend operator fun invoke() {
        viewModel.updateRecentlyViewedProducts()
    }

}
