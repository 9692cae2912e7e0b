/*
 * Maps order-completion JSON onto a Kotlin data class through Jackson property annotations,
 * including a list of returned item entries.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON keys numberOfProducts and items bind to productsCount and responseItems; id,
 * deliveryDate and address are declared nullable.
 */
data class OrderCompleteResponse(
    @JsonProperty("id") val id: String?,
    @JsonProperty("orderNumber") val orderNumber: String,
    @JsonProperty("orderPrice") val orderPrice: String,
    @JsonProperty("currency") val currency: String,
    @JsonProperty("numberOfProducts") val productsCount: Int,
    @JsonProperty("isBtb") val isBtb: Boolean,
    @JsonProperty("items") val responseItems: ArrayList<OrderCompleteResponseItems>,
    @JsonProperty("deliveryDate") val deliveryDate: String?,
    @JsonProperty("address") val address: String?
)
