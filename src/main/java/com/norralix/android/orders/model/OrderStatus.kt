package com.norralix.android.orders.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Data class for the status of an order
 */
@Parcelize
data class OrderStatus(@JsonProperty("description") val description: String) : Parcelable
