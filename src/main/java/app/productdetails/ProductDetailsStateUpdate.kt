/*
 * Copies a loaded product into the view model's state, together with flags derived from its part
 * number.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.wishlist.WishlistManager
import kotlinx.coroutines.flow.update

class ProductDetailsStateUpdate(
    private val viewModel: ProductDetailsViewModel,
    private val productDetails: ProductDetails) {

    operator fun invoke() {
        viewModel._state.update {
            // The wishlist check uses the part number plus the selected variant's sku, and that
            // sku is null when no variant is selected.
            it.copy(
                isDisneyProduct = ProductDetailsUtils.isDisneyProduct(productDetails.partNumber),
                isInWishlist = WishlistManager.isInWishlist(productDetails.partNumber, viewModel.getSelectedVariant2()?.sku),
                productDetails = productDetails
            )
        }
    }

}
