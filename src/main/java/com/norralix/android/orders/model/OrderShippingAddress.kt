package com.norralix.android.orders.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Data class for a shipping address used in orders
 */
@Parcelize
data class OrderShippingAddress(
        @JsonProperty("addressLine") val addressLine: List<String> = emptyList(),
        @JsonProperty("city") val city: String?,
        @JsonProperty("postcode") val postcode: String?) : Parcelable
