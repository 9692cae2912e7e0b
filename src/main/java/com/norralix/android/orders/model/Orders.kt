package com.norralix.android.orders.model

import android.annotation.SuppressLint
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class for a list of orders
 */
@SuppressLint("SimpleDateFormat")
data class Orders(@JsonProperty("orders") var allOrders: List<Order> = emptyList())
