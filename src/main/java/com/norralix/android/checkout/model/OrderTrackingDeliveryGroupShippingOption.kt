/*
 * Shipping option attached to a delivery group, bound from JSON.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The Kotlin property type is read from the JSON key "shippingType".
 */
data class OrderTrackingDeliveryGroupShippingOption(@JsonProperty("shippingType")
                                                    val type: String?)
