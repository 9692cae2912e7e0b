/*
 * Pairs the displayed and the future delivery timers from JSON; either may be null.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PDPDeliveryTimer(
    @JsonProperty("displayTimer") val display: Timer?,
    @JsonProperty("futureTimer") val future: Timer?)
