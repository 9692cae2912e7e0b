/*
 * Holds three nullable string-to-string lookup tables for tracking, read from JSON by Jackson.
 */
package com.norralix.android.tracking.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the parse, so extra payload fields do not break
 * reading.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InteractionTrackingMap (
    @JsonProperty("featureMapping") val featureMapping: Map<String, String>? = emptyMap(),
    @JsonProperty("interactionsMapping") val interactionsMapping: Map<String, String>? = emptyMap(),
    @JsonProperty("viewNameMapping") val viewNameMapping: Map<String, String>? = emptyMap()
)
