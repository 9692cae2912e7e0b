/*
 * One error message text, read from the JSON "message" field; nullable.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddToBasketErrorMessage (
    @JsonProperty(value = "message")
    val message: String? = null
)
