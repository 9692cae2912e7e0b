/*
 * Defines the basket alerts: add-to-basket success, add-to-basket failure, and a general error
 * that always carries text.
 */
package com.norralix.android.basket

sealed interface BasketAlert {

    data object ShowAddToBasketSuccessChanges : BasketAlert
    data class ShowAddToBasketFailureAlert(val errorMessage: String?) : BasketAlert
    data class ShowErrorAlert(val message: String) : BasketAlert

}
