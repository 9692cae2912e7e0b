/*
 * Holds display settings for one basket message, read from JSON by key.
 */
package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are ignored, and every property has a default, either an empty string or
 * false, that is used when it is omitted at construction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Message(@JsonProperty("messageSettingKey") val messageSettingKey: String = "",
                    @JsonProperty("showForInternational") val showForInternational: Boolean = false,
                    @JsonProperty("showForUK") val showForUK: Boolean = false,
                    @JsonProperty("action") val action: String = "",
                    @JsonProperty("textColour") val textColour: String = "",
                    @JsonProperty("backgroundColour") val backgroundColour: String = "")
