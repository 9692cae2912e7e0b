/*
 * Describes a screen's title, bar and menu settings read from JSON. Menu flags are copied once at
 * construction into a case-insensitive map that isEnabled queries, and the title is rebuilt on
 * each read.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import app.util2.orFalse
import settings.NNSettingsString
import java.util.TreeMap

data class ViewSettings(
    @JsonProperty("title") private val _title: String = "",
    @JsonProperty("subtitle") val subtitle: String = "",
    @JsonProperty("titleSettingsKey") private val titleSettingsKey : String = "",
    @JsonProperty("logoVisible") val logoVisible: Boolean = false,
    @JsonProperty("secureLogoVisible") val secureLogoVisible: Boolean = false,
    @JsonProperty("drawerEnabled") val drawerEnabled: Boolean = false,
    @JsonProperty("upEnabled") val isUpEnabled: Boolean = false,
    @JsonProperty("menuItems") private val _menuItems : Map<String, Boolean> = emptyMap(),
    @JsonProperty("additionalValues") val additionalValues : Map<String, String> = emptyMap()
) {

    public fun isEnabled(menuItem: String) : Boolean {
        // Lookup ignores case: "Search" matches a stored "search"; an absent key gives null before
        // orFalse.
        return menuItems[menuItem].orFalse()
    }

    // Case-insensitive copy of the menu item flags
    @JsonIgnore
    val menuItems = TreeMap<String, Boolean>(String.CASE_INSENSITIVE_ORDER).apply {
        // Keys that differ only in case collapse into one entry, keeping the value put last.
        this.putAll(_menuItems)
    }

    val title get() = NNSettingsString(titleSettingsKey, _title)
}
