package app.productlist

import app.util2.orFalse
import com.norralix.android.shop.productlist.ProductListViewModel
import kotlinx.coroutines.flow.update
import membership.MembershipManager

class HandlePromoMessage(
    private val viewModel: ProductListViewModel,
) {
    suspend fun run() {
        // The promo message is only kept when the member's tier is one of its unlocked categories
        val promoMessage = viewModel.productListPageContentRepository.getContent()?.takeIf {
            // A null enabledFor or category list counts as false, so the message is dropped.
            it.enabledFor?.promotionCategories?.contains(MembershipManager.instance.membershipTier).orFalse()
        }
        // Always written, so a dropped message clears any earlier one.
        viewModel.uiState.update {
            it.copy(
                promoMessage = promoMessage,
            )
        }
    }
}
