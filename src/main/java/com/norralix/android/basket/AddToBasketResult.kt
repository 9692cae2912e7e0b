/*
 * Represents an add-to-basket outcome as success, or as a failure with optional details.
 */
package com.norralix.android.basket

sealed interface AddToBasketResult {

    data object Success : AddToBasketResult
    data class Failure(
        val message: String?  = null,
        val key: String? = null,
    ) : AddToBasketResult

}
