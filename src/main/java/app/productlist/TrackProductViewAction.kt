/*
 * Records under the view model's mutex the list index at which a product was viewed, keyed by a
 * copy of the product carrying the given part number.
 */
package app.productlist

import com.norralix.android.shop.productlist.ProductListViewModel
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import kotlinx.coroutines.sync.withLock

internal class TrackProductViewAction(
    private val viewModel: ProductListViewModel,
    private val trackViewed: Boolean,
    private val product: ProductListResponseProduct,
    private val partNumber: String,
    private val index: Int
) {
    suspend operator fun invoke() {
        viewModel.mutex.withLock {
            // When trackViewed is false the lock is still taken but nothing is stored.
            if (trackViewed) viewModel.viewedProducts[product.copy(partNumber = partNumber)] = index
        }
    }
}
