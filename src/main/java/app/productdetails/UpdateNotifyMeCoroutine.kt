/*
 * Derives stock-notification SKUs and a status for the product page, then writes both into the
 * view model's state flow in a single update. The removing flag takes precedence over every other
 * condition.
 */
package app.productdetails

import app.lantatec.LantaTecManager
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import kotlinx.coroutines.flow.update

class UpdateNotifyMeCoroutine(
    private val viewModel: ProductDetailsViewModel,
    private val removing: Boolean,
) {
    suspend fun run() {
        // Keeps variant SKUs that LantaTecManager accepts; a missing variants response gives an
        // empty list.
        val stockNotificationSkus = viewModel.variantsResponse?.allVariants
            ?.mapNotNull { variant ->
                variant.sku.takeIf { sku -> LantaTecManager.isSkuInProductLantaTec(sku) }
            }
            ?: emptyList()

        val stockNotificationStatus = when {
            removing -> StockNotificationStatus.REMOVED
            // A null selected variant fails inStock == false, so the status falls through to
            // HIDDEN.
            viewModel.productDetails?.isLantaTecProduct == true &&
                viewModel.selectedVariant?.inStock == false &&
                LantaTecManager.isSkuInProductLantaTec(viewModel.selectedVariant?.sku) -> {
                StockNotificationStatus.ADDED
            }
            else -> StockNotificationStatus.HIDDEN
        }

        viewModel.state.update {
            it.copy(
                stockNotificationSkus = stockNotificationSkus,
                stockNotificationStatus = stockNotificationStatus,
            )
        }
    }
}
