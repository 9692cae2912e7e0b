package com.norralix.android.caldatra.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The model class for a CaldaTraIntegration
 *
 * @param actionType String?: The action type
 * @param eventId String?: The CaldaTra event ID
 * @param triggers List<CaldaTraTrigger>: The triggers of this integration
 */
data class CaldaTraIntegration(
    @JsonProperty("actionType") val actionType: String?,
    @JsonProperty("eventId") val eventId: String?,
    @JsonProperty("triggers") val triggers: List<CaldaTraTrigger> = emptyList()
)
