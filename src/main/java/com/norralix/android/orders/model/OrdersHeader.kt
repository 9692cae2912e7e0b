/*
 * Pairs an Order with an integer header state, ignoring unknown JSON properties.
 */
package com.norralix.android.orders.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class OrdersHeader(var order: Order,
                        var headerState: Int
)
