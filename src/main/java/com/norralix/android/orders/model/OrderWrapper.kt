package com.norralix.android.orders.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Wraps the order parsed from the `OrderDetails` JSON field */
data class OrderWrapper(
		@JsonProperty("OrderDetails") val order: Order
)
