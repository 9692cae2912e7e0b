/*
 * On resume, clears the view model's notify-me call to action and ignores the result.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel

class SetNotifyMeCtaContinuation(
    private val viewModel: ProductDetailsViewModel,
) {
    suspend fun resume(result: Any?) {
        viewModel.setNotifyMeCta(null)
    }
}
