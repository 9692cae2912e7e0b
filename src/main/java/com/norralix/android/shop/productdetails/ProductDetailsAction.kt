package com.norralix.android.shop.productdetails

/**
 * One-off effects the product details view model sends to its activity (collected from
 * ProductDetailsViewModel.actions and run by the activity's executeAction).
 */
sealed interface ProductDetailsAction {
    /** Products were added to the bag; the bag badge grows by [count]. */
    data class AddedToBag(val count: Int) : ProductDetailsAction

    /** Adding to the bag failed, with the error text to show. */
    data class AddToBagError(val error: String?) : ProductDetailsAction

    /** A message to show as a toast. */
    data class ShowMessage(val message: String) : ProductDetailsAction

    /** The bag badge is bumped by one, once per screen. */
    data object IncrementBagCount : ProductDetailsAction

    /** Adding or removing a stock notification failed. */
    data object StockNotificationError : ProductDetailsAction

    /** An action string for the router. */
    data class PerformAction(val action: String) : ProductDetailsAction

    /** The web proxy call failed. */
    data object WebProxyError : ProductDetailsAction
}
