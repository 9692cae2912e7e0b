/*
 * Wraps a single nullable price string read from the "Current Retail Price" key.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductPrice(
    @JsonProperty("Current Retail Price")
    val price: String?
)
