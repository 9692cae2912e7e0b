/*
 * Holds the list of prices, which is empty when none are given at construction.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductPriceResponse(
    @JsonProperty("prices") val prices: List<ProductPrice> = emptyList()
)
