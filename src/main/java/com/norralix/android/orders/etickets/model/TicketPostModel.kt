/*
 * Maps ticket order fields to JSON properties of the same names. deliveryDateApp, orderNumber,
 * status and currency are non-null, the other five may be null, and counts and prices are held as
 * strings.
 */
package com.norralix.android.orders.etickets.model

import com.fasterxml.jackson.annotation.JsonProperty

data class TicketPostModel(
    @JsonProperty("deliveryDateApp") val deliveryDateApp: String,
    @JsonProperty("orderNumber") val orderNumber: String,
    @JsonProperty("address") val address: String?,
    @JsonProperty("status") val status: String,
    @JsonProperty("id") val id: String?,
    @JsonProperty("numberOfProducts") val numberOfProducts: String?,
    @JsonProperty("deliveryDate") val deliveryDate: String?,
    @JsonProperty("currency") val currency: String,
    @JsonProperty("orderPrice") val orderPrice: String?
)
