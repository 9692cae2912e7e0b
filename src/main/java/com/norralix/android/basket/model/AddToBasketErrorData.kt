/*
 * Holds an error key and its list of messages, read from "errorKey" and "errorMessage"; the list's
 * Kotlin default is empty.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddToBasketErrorData (
    @JsonProperty(value = "errorKey")
    val key: String? = null,

    @JsonProperty(value = "errorMessage")
    val message: List<AddToBasketErrorMessage>? = listOf()
)
