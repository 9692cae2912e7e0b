/*
 * One delivery entry in order tracking, bound from JSON as type, option, country and cost.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * cost is held as a String, not a number, so any sum or comparison needs parsing first.
 */
data class OrderTrackingDelivery(@JsonProperty("type")
                                 val type: String?,
                                 @JsonProperty("option")
                                 val option: String?,
                                 @JsonProperty("country")
                                 val country: String?,
                                 @JsonProperty("cost")
                                 val cost: String?)
