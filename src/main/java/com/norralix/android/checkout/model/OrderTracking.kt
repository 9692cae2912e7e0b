/*
 * Tracking summary of an order bound from JSON, grouping payment, delivery and discount lists with
 * a gift flag and currency.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable with no default, so callers must null-check each list before iterating.
 */
data class OrderTracking(@JsonProperty("payments")
                         val payments: List<OrderTrackingPayments>?,
                         @JsonProperty("delivery")
                         val delivery: List<OrderTrackingDelivery>?,
                         @JsonProperty("discounts")
                         val discounts: List<OrderTrackingDiscount>?,
                         @JsonProperty("gift")
                         val gift: Boolean?,
                         @JsonProperty("currency")
                         val currency: String?)
