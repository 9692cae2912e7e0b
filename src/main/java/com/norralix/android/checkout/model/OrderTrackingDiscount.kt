/*
 * Holds one discount entry of order tracking data as read from JSON.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderTrackingDiscount(
    @JsonProperty("value") val value: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("code") val code: String?)
