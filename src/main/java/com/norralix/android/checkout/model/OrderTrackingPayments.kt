/*
 * Holds one payment entry of order tracking data; the JSON field newOrSaved is read into new.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderTrackingPayments(
    @JsonProperty("paymentType") val paymentType: String?,
    @JsonProperty("value") val value: String?,
    @JsonProperty("newOrSaved") val new: String?,
    @JsonProperty("usedScan") val usedScan: Boolean)
