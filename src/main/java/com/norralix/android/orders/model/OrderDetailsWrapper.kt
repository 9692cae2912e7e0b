/*
 * Maps the JSON key "OrderDetails" to an OrderDetails value through Jackson.
 */
package com.norralix.android.orders.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderDetailsWrapper(
        @JsonProperty("OrderDetails") val orderDetails: OrderDetails
)
