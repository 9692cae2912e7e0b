/*
 * Clears out-of-stock or short-stock lines from the basket and, at the same time, saves those
 * products to the wishlist. Two async jobs run in the given scope. One walks the products in
 * order, either removing each line or cutting its quantity, and applies only the last successful
 * basket. The other adds each product that has a part number to the wishlist. Loading is switched
 * off only after both jobs finish.
 */
package com.norralix.android.basket

import app.util2.orZero
import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.WishlistManager.WishlistSource
import com.norralix.android.wishlist.model.WishlistBaseProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class RemoveOutOfStockItems(
    private val scope: CoroutineScope,
    private val viewModel: BasketViewModel,
    private val outOfStockProducts: List<BasketProduct>,
    private val trackingSource: Any?
) {

    suspend operator fun invoke() {
        val removeItemsDeferred = scope.async {
            // Only the last successful basket response is applied once all items are processed
            var lastBasketResult: BasketLoadResult.BasketLoadSuccess? = null
            outOfStockProducts.forEach { product ->
                val currentResponse = viewModel.getBasket()

                // A product flagged outOfStock is removed; any other product stays, with its
                // quantity set to its itemStock value.
                val basketResult = if (product.outOfStock) {
                    viewModel.basketUseCase.removeFromBasket(product, currentResponse?.orderId.orEmpty())
                } else {
                    viewModel.basketUseCase.changeBasketItemQuantity(
                        currentResponse?.orderId.orEmpty(),
                        product.sku.orEmpty(),
                        product.orderItemId.orEmpty(),
                        product.itemStock.orZero()
                    )
                }

                // Failed results are skipped without any message; if every call fails, nothing is
                // tracked or applied.
                if (basketResult is BasketLoadResult.BasketLoadSuccess) {
                    lastBasketResult = basketResult
                }
            }

            lastBasketResult?.apply {
                TealiumTracker.trackTealiumBasket(basket, trackingSource)
                viewModel.applyBasketResponse(basket?.response, appliedPromos)
            }
        }


        val addToWishlistDeferred = scope.async {
            outOfStockProducts.forEach { product ->
                if (!product.partNumber.isNullOrEmpty()) {
                    WishlistManager.addProduct(
                        WishlistBaseProduct(product.partNumber, product.sku),
                        WishlistSource.BASKET,
                        product.getImageUrl("120", "120")
                    )
                }
            }
        }

        // awaitAll throws as soon as either job fails, and then setLoading(false) below is not
        // reached.
        awaitAll(removeItemsDeferred, addToWishlistDeferred)
        viewModel.setLoading(false)
    }
}
