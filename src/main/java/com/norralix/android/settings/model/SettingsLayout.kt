/*
 * Root object Jackson binds from a layout's "sections" array, empty when the key is absent.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SettingsLayout(
    @JsonProperty("sections")
    var sections: List<SettingsSection> = arrayListOf()
)
