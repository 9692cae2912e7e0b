package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A named system parameter and its list of values; BasketConfig keys its map by parameterName. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SystemParameter(
    @JsonProperty("parameterName") val parameterName: String = "",
    @JsonProperty("parameterValues") val parameterValues: List<SystemParameterValue> = emptyList()
)
