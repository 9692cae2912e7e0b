/*
 * Describes one line of an app-wide message: a colour string, a setting key and a bold flag,
 * defaulting to empty or false.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AppWideMessageText(
    @JsonProperty("textColour") val textColour: String = "",
    @JsonProperty("textSettingKey") val textSettingKey: String = "",
    @JsonProperty("boldText") val boldText: Boolean = false,
)
