/*
 * Holds one app-wide message as mapped by Jackson, with defaults for absent fields. The raw
 * background colour string is normalised and parsed into a colour int. The included and excluded
 * screen lists are stored only as settings keys. They are read from `SettingsStore` on every
 * access, so they reflect the current settings rather than values captured at parse time.
 */
package com.norralix.android.views.appwidemessage.model

import com.fasterxml.jackson.annotation.JsonProperty
import common.toColourString
import app.util2.parseColour
import settings.SettingsStore

/**
 * A message for the app-wide message bar, as read from settings.
 */
data class AppWideMessage(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("backgroundColour") private val _backgroundColour: String = "",
    @JsonProperty("action") val action: String = "",
    @JsonProperty("iconName") val iconName: String = "",
    @JsonProperty("dismissible") val dismissible: Boolean = true,
    @JsonProperty("dismissPeriod") val dismissPeriod: Int = 0,
    @JsonProperty("includedViewsSettingsKey") val includedViewsSettingKey: String = "",
    @JsonProperty("excludedViewsSettingsKey") val excludedViewsSettingKey: String = "",
    @JsonProperty("useExclusionList") val useExclusionList: Boolean = false,
    @JsonProperty("messageLines") val messages: List<AppWideMessageText> = emptyList()
) {
    /**
     * Normalises the raw colour text before `backgroundColourInt` parses it.
     */
    private val backgroundColour: String
        get() = _backgroundColour.toColourString()

    /**
     * Recomputed on each read, with `0xFFE255` passed as the fallback to `parseColour`.
     */
    val backgroundColourInt: Int
        get() = backgroundColour.parseColour(0xFFE255)

    /** Excluded list of views to apply app-wide message to */
    val excludedList: List<String>
        get() = if (excludedViewsSettingKey.isNotEmpty()) {
            // Read afresh from settings on each access; an empty key yields an empty list without
            // a lookup.
            SettingsStore.list(excludedViewsSettingKey, emptyList())
        }
        else {
            emptyList()
        }

    /** Included list of views to apply app-wide message to */
    val includedList: List<String>
        get() = if (includedViewsSettingKey.isNotEmpty()) {
            // Same lookup as `excludedList`, using the included-views key.
            SettingsStore.list(includedViewsSettingKey, emptyList())
        }
        else {
            emptyList()
        }
}
