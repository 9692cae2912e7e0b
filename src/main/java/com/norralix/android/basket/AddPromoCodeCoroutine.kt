/*
 * Applies a promo code to the current order and shows the outcome. When there is no basket or
 * order id, an empty id is sent.
 */
package com.norralix.android.basket

internal suspend fun addPromoCodeCoroutine(
    basketViewModel: BasketViewModel,
    promo: String,
    view: Any?
) {
    val orderId = basketViewModel.getBasket()?.orderId
    val addPromoResult = basketViewModel.basketUseCase.addPromoCode(promo, orderId.orEmpty())
    when (addPromoResult) {
        is BasketLoadResult.BasketLoadSuccess -> {
            val basket = addPromoResult.basket
            val errorMessage = basket?.response?.basketErrorMessage
            if (basket != null && !errorMessage.isNullOrEmpty()) { // Basket returned OK but carries a basket error message
                basketViewModel.applyBasketResponse(basket.response, addPromoResult.appliedPromos, errorMessage)
            } else {
                // Only a success without an error message records the code as recently added; the
                // error-message branch leaves recentlyAddedPromo as it was.
                basketViewModel.updateBasketUIState { copy(recentlyAddedPromo = promo) }
                basketViewModel.showPromoResult(view)
            }
        }
        is BasketLoadResult.BasketLoadFailure -> {
            // A failure clears recentlyAddedPromo and passes the error text, or an empty string
            // when there is none, to showPromoResult.
            basketViewModel.updateBasketUIState { copy(recentlyAddedPromo = "") }
            basketViewModel.showPromoResult(view, addPromoResult.error?.message?: "")
        }
    }
}
