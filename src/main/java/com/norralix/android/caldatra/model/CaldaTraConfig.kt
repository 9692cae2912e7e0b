package com.norralix.android.caldatra.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The model class for a CaldaTra config response
 *
 * @param triggers List<CaldaTraIntegration>: The CaldaTra integrations
 */
data class CaldaTraConfig(
    @JsonProperty("integrations") val triggers: List<CaldaTraIntegration> = emptyList()
)
