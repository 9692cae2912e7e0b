/*
 * Loads page banners from the view model's content repository and stores any gift-with-purchase
 * banner found in the UI state.
 */
package app.productdetails

import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import kotlinx.coroutines.flow.update

class FetchGiftWithPurchaseBannersJob(
    private val viewModel: ProductDetailsViewModel,
) {

    suspend operator fun invoke() {
        val banners = viewModel.productDetailsPageContentRepository.getBanners()
        // If the banners are null or have no matching banner, the state stays unchanged.
        banners?.let {
            viewModel.getGiftWithPurchaseBanner(it)?.let { giftWithPurchaseBanner ->
                viewModel._state.update {  uiState -> uiState.copy(giftWithPurchaseBanner = giftWithPurchaseBanner) }
            }
        }
    }

}
