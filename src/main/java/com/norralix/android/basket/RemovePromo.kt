/*
 * Removes one promo code from the current basket order and applies the basket that comes back; on
 * failure it only stops the loading state.
 */
package com.norralix.android.basket

class RemovePromo(
    private val viewModel: BasketViewModel,
    private val promoCode: String
) {

    suspend operator fun invoke() {
        val currentOrderId = viewModel.getBasket()?.orderId

        // With no basket loaded, an empty order id is sent.
        when (val basketResult = viewModel.basketUseCase.removePromoCode(promoCode, currentOrderId.orEmpty())) {
            is BasketLoadResult.BasketLoadSuccess -> {
                viewModel.applyBasketResponse(basketResult.basket?.response, basketResult.appliedPromos)

            }

            is BasketLoadResult.BasketLoadFailure -> {
                viewModel.setLoading(false)
            }
        }
    }
}
