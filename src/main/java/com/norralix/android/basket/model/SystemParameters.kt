package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Response of the system parameters API (APISystemParameters): one entry per named parameter. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SystemParameters(
    @JsonProperty("systemParameters") val systemParameters: List<SystemParameter> = emptyList()
)
