/*
 * Outermost add-to-basket error body; its JSON "errorMessage" holds an AddToBasketErrorWrapper, or
 * null.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddToBasketError (
    @JsonProperty(value = "errorMessage")
    val errorMessageWrapper: AddToBasketErrorWrapper? = null
)
