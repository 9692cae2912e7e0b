/*
 * Names a delivery group and pairs it with its shipping option, both bound from JSON keys by
 * Jackson.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderDeliveryGroup(@JsonProperty("deliveryGroupName")
                              val deliveryGroupName: String?,
                              @JsonProperty("shippingOption")
                              val shippingOption: OrderTrackingDeliveryGroupShippingOption?)
