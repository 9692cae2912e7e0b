package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One value of a system parameter. For the Norralix Plus and gift option parameters the value is
 * matched against itemPartNumber, and productPartNumber is the id used to fetch the price.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SystemParameterValue(
    @JsonProperty("value") val value: String = "",
    @JsonProperty("itemPartNumber") val itemPartNumber: String? = null,
    @JsonProperty("productPartNumber") val productPartNumber: String? = null
)
