/*
 * Routes one incoming value into the product details view model, with kind choosing the branch.
 * Kind 0 appends a further page of ratings reviews. Kind 1 stores bundle products, filters them
 * and then sends the page-load tracking event. Any other kind replaces the recommended products in
 * state. Each branch casts value without a check, so a value of the wrong type for its kind throws
 * ClassCastException.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsEvent
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.BundleProduct
import com.norralix.android.shop.productdetails.model.RatingsReviews
import kotlinx.coroutines.flow.update

internal class ProductDetailsCallbackHandler(
    private val viewModel: ProductDetailsViewModel,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val reviews = value as RatingsReviews
                // Only the reviews list already held by the view model is extended. If the view
                // model has no RatingsReviews yet, the incoming page is not kept, and state
                // receives an empty RatingsReviews instead.
                viewModel.ratingsReviews?.apply {
                    reviews.reviews?.let { this.reviews?.addAll(it) }
                }
                viewModel.state.update {
                    it.copy(ratingsReviews = viewModel.ratingsReviews ?: RatingsReviews())
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val bundleData = value as List<BundleProduct>
                viewModel.bundleProducts = bundleData
                viewModel.filterBundleProducts()
                // This runs after bundleProducts is set and filtered, so the page-load event is
                // sent only once bundle data has arrived.
                viewModel.onTrackingEvent(ProductDetailsEvent.ScreenEvent.PdpLoad)
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val products = value as List<Nothing>
                viewModel.state.update {
                    it.copy(
                        recommendedProducts = products
                    )
                }
            }
        }
    }
}
