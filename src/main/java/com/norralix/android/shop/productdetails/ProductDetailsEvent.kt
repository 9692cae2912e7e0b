/*
 * Screen events for product details, covering basket outcomes, toasts, errors and actions, matched
 * exhaustively through the sealed interface.
 */
package com.norralix.android.shop.productdetails

sealed interface ProductDetailsEvent {
    /**
     * A plain class with identity equality, so separate instances never compare equal.
     */
    class EmptyEvent : ProductDetailsEvent
    data object ShowWebProxyError : ProductDetailsEvent
    data class OnAddToBasketSuccess(val count: Int): ProductDetailsEvent
    data class OnAddToBasketFailure(val error: String?): ProductDetailsEvent
    data class PerformAction(val action: String): ProductDetailsEvent
    data object ShowLantaTecFailureToast: ProductDetailsEvent
    data object OnNorralixPlusAddedToBasket : ProductDetailsEvent
}
