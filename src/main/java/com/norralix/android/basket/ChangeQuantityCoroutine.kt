/*
 * Changes the quantity of one basket line on the server and updates the screen from the reply. The
 * line is identified by order id, SKU and order item id, and each is sent as an empty string when
 * null. A success is tracked before the new basket is applied; a failure raises an error alert and
 * clears the loading flag.
 */
package com.norralix.android.basket

import com.norralix.android.basket.model.BasketProduct
import com.norralix.android.tracking.trackers.TealiumTracker
import settings.NNSettingsString

internal suspend fun changeQuantityCoroutine(
    basketViewModel: BasketViewModel,
    basketProduct: BasketProduct,
    quantity: Int,
    view: Any?
) {
    val orderId = basketViewModel.getBasket()?.orderId
    val result = basketViewModel.basketUseCase.changeBasketItemQuantity(
        orderId.orEmpty(),
        basketProduct.sku.orEmpty(),
        basketProduct.orderItemId.orEmpty(),
        quantity
    )
    when (result) {
        is BasketLoadResult.BasketLoadSuccess -> {
            // Tracking receives the returned basket as given, even when it is null.
            TealiumTracker.trackTealiumBasket(result.basket, view)

            basketViewModel.applyBasketResponse(
                response = result.basket?.response,
                appliedPromos = result.appliedPromos,
            )
        }
        is BasketLoadResult.BasketLoadFailure -> {
            basketViewModel.sendAlert(
                BasketAlert.ShowErrorAlert(
                    message = NNSettingsString("BasketChangeQuantityErrorMessage"),
                ),
            )
            basketViewModel.setLoading(false)
        }
    }
}
