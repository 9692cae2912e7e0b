package com.norralix.android.caldatra.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The model class for a CaldaTraTriggerPart
 *
 * @param urlPart String?: The part of the URL to check for
 * @param validatorType String?: How to check for it
 * @param values List<String>: The values to compare against
 * @param value String?: The single value to compare against
 */
data class CaldaTraTriggerPart(
    @JsonProperty("urlPart") val urlPart: String?,
    @JsonProperty("validatorType") val validatorType: String?,
    @JsonProperty("valuesToCompare") val values: List<String> = emptyList(),
    @JsonProperty("valueToCompare") val value: String?,
)
