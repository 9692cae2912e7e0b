/*
 * Groups settings rows under a nullable section type, and both default to empty when their JSON
 * keys are absent.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SettingsSection(
    @JsonProperty("sectionType")
    val sectionType: String? = "",
    @JsonProperty("rows")
    val rows: List<SettingsRow> = arrayListOf()
)
