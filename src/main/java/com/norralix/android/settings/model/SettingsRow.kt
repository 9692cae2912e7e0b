/*
 * One settings row as Jackson binds it, with every field defaulted so that missing JSON keys still
 * give a row.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A null showForLoggedIn or showForLoggedOut leaves that login state unspecified, action defaults
 * to an empty string rather than null, and showChevron defaults to true.
 */
data class SettingsRow(
    @JsonProperty("titleSettingKey")
    val titleSettingKey: String = "",
    @JsonProperty("action")
    val action: String? = "",
    @JsonProperty("rowType")
    val rowType: String = "",
    @JsonProperty("dataType")
    val dataType: String = "",
    @JsonProperty("showForLoggedIn")
    val showForLoggedIn: Boolean? = null,
    @JsonProperty("showForLoggedOut")
    val showForLoggedOut: Boolean? = null,
    @JsonProperty("clickLabelSettingKey")
    val clickLabelSettingKey: String = "",
    @JsonProperty("longClickLabelSettingKey")
    val longClickLabelSettingKey: String = "",
    @JsonProperty("showChevron")
    val showChevron: Boolean = true
)
