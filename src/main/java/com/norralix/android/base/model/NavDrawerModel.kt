/*
 * Jackson maps a JSON "sections" array into this model, ignoring unknown properties.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class NavDrawerModel(
	@JsonProperty("sections") val sections: List<Section>
)
