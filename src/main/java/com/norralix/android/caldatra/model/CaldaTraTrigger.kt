package com.norralix.android.caldatra.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The model class for a CaldaTraTrigger
 *
 * @param triggerParts List<CaldaTraTriggerPart>: The parts that make up this trigger
 */
data class CaldaTraTrigger(
    @JsonProperty("triggerParts") val triggerParts: List<CaldaTraTriggerPart> = emptyList()
)
