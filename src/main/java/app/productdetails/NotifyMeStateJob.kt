/*
 * Decides whether the notify-me option is shown for a product, then refreshes it without updating
 * recently viewed products.
 */
package app.productdetails

import app.lantatec.LantaTecManager
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.ProductDetails

class NotifyMeStateJob(
    private val viewModel: ProductDetailsViewModel,
    private val productDetails: ProductDetails) {

    suspend operator fun invoke() {

        // The product flag and the view model's display setting must both be true. Otherwise the
        // option is hidden without querying LantaTecManager.
        if (!productDetails.isLantaTecProduct || !viewModel.getShouldShow().notifyMe) {
            viewModel.notifyMeShown = false
            viewModel.updateNotifyMe(updateRecentlyViewedProducts = false)
            return
        }

        val partNumber = productDetails.partNumber
        viewModel.notifyMeShown = LantaTecManager.productInLantaTec(partNumber)

        viewModel.updateNotifyMe(updateRecentlyViewedProducts = false)
    }
}
