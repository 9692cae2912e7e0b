package com.norralix.android.shop.recentlyviewed.model

import app.currency.CountryManager
import com.fasterxml.jackson.annotation.JsonProperty

data class AdditionalProductsPost(
    @JsonProperty("ids") val productIds: List<String>,
    @JsonProperty("currency") val currency: String = CountryManager.currency
) {
    /**
     * Lets callers pass only the ids; currency then takes its default, read from
     * CountryManager when the object is built.
     */
    constructor(productIdsList: List<String>) : this(productIds = productIdsList)
}
