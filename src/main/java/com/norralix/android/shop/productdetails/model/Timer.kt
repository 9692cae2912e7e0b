/*
 * Jackson-mapped timer with a nullable remainingTime and a nullable type string.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Timer(
    @JsonProperty("remainingTime") val remainingTime: Int?,
    @JsonProperty("type") val type: String?
)
