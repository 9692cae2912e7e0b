/*
 * Holds an order's subtotal, discount, delivery, total and action as nullable strings, ignoring
 * unknown JSON properties.
 */
package com.norralix.android.orders.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OrdersFooter(
        var subTotal: String?,
        var discount: String?,
        var delivery: String?,
        var total: String?,
        var action: String?
)
