/*
 * Middle layer of the error nesting; its JSON "errors" field holds AddToBasketErrorData.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddToBasketErrorWrapper (
    @JsonProperty(value = "errors")
    val errors: AddToBasketErrorData? = null
)
