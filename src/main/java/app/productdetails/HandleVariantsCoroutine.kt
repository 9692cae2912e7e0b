/*
 * Adds the viewed product to the recently viewed list, using prices from the selected variant or
 * from a fallback variant.
 */
package app.productdetails

import recentlyviewed.RecentlyViewedManager
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.VariantsResponse

class HandleVariantsCoroutine(
    private val viewModel: ProductDetailsViewModel,
    private val variantsResponse: VariantsResponse,
    private val productDetails: ProductDetails,
) {
    suspend operator fun invoke() {
        // With no selected variant, the code picks from the selected colour's variants, or from
        // all variants if no colour is selected. It takes the first one in stock, or else the
        // first listed. An empty list leaves all three prices null.
        val variant = viewModel.selectedVariant
            ?: run {
                val variants = (viewModel.selectedColour?.variants ?: variantsResponse.allVariants)
                variants.firstOrNull { it.inStock } ?: variants.firstOrNull()
            }

        RecentlyViewedManager.addItem(
            productDetails = productDetails,
            variantsResponse = variantsResponse,
            price = variant?.price,
            wasPrice = variant?.wasPrice,
            wasWasPrice = variant?.wasWasPrice,
        )
    }
}
