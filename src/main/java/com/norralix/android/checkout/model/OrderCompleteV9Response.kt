/*
 * Order-completion result bound from JSON by its @JsonProperty keys, carrying price, currency,
 * product details, delivery date and address.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.orders.model.OrderProductDetails

/**
 * productDetails is the only var, so it can be swapped after building; deliveryDate reads the
 * "deliveryDateApp" key, and orderPrice and address have no defaults.
 */
data class OrderCompleteV9Response(
    @JsonProperty("orderNumber")
    val orderNumber: String = "",
    @JsonProperty("orderPrice")
    val orderPrice: String?,
    @JsonProperty("currency")
    val currency: String? = null,
    @JsonProperty("numberOfProducts")
    val numberOfProducts: Int = 0,
    @JsonProperty("productDetails")
    var productDetails: List<OrderProductDetails>? = null,
    @JsonProperty("deliveryDateApp")
    val deliveryDate: String? = null,
    @JsonProperty("address")
    val address: String?,
    @JsonProperty("id")
    val id: String? = null)
