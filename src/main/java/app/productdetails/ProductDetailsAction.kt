/*
 * Parameterless callback that, depending on its mode, either ends the ratings-fetching flag or
 * clears bundle data.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import kotlinx.coroutines.flow.update

class ProductDetailsAction(private val mode: Int, private val viewModel: ProductDetailsViewModel): () -> Unit {
    override fun invoke() {
        // Only mode 0 touches ratings; any other value clears bundle data.
        when (mode) {
            0 -> {


                viewModel._productDetailsUIState.update {
                    it.copy(fetchingRatings = false)
                }
            }
            else -> viewModel.clearBundleData()
        }

    }
}
