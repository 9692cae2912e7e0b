/*
 * Routes a primary call-to-action click on product details to the view model action that fits the
 * current CTA state.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel

class HandlePrimaryCtaClickedCoroutine(private val viewModel: ProductDetailsViewModel) {

    suspend operator fun invoke(){
        // Both bag states add to the basket. The out-of-stock state adds to LantaTec, the in-stock
        // notification state removes from it, and any other state does nothing.
        when (viewModel.primaryCtaState) {

            PrimaryCtaState.ADD_TO_BAG
            -> viewModel.handlePrimaryCtaClickedAddToBasket()
            PrimaryCtaState.PRODUCT_IN_BAG_CTA
            -> viewModel.handlePrimaryCtaClickedAddToBasket()

            PrimaryCtaState.OUT_OF_STOCK_CTA
            -> viewModel.handlePrimaryCtaClickedAddToLantaTec()

            PrimaryCtaState.PRODUCT_IN_STOCK_NOTIF_CTA
            -> viewModel.handlePrimaryCtaClickedRemoveFromLantaTec()

            else -> {}
        }
    }

}
