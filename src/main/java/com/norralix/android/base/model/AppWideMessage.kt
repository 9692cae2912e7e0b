/*
 * Models one app-wide message mapped from JSON field names, with each constructor parameter given
 * an empty, false or zero default. Its text comes as a list of AppWideMessageText lines, and the
 * included and excluded view lists are read through RemoteConfig while the object is built.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.mapping.RemoteConfig

/**
 * Some JSON names differ from the Kotlin names: droidIconName fills iconName and messageLines
 * fills textLines.
 */
data class AppWideMessage(
    @JsonProperty("id") val id: String = "",
    @JsonProperty("backgroundColour") val backgroundColour: String = "",
    @JsonProperty("lightMode") val lightMode: Boolean = false,
    @JsonProperty("action") val action: String = "",
    @JsonProperty("droidIconName") val iconName: String = "",
    @JsonProperty("dismissPeriod") val dismissPeriod: Int = 0,
    @JsonProperty("includedViewsSettingsKey") private val _includedViewsSettingKey: String = "",
    @JsonProperty("excludedViewsSettingsKey") private val _excludedViewsSettingKey: String = "",
    @JsonProperty("includedLocales") val includedLocales: List<String> = emptyList(),
    @JsonProperty("excludedLocales") val excludedLocales: List<String> = emptyList(),
    @JsonProperty("messageLines") val textLines: List<AppWideMessageText> = emptyList(),
) {

    // View lists are resolved from the settings keys given in the message
    val excludedViewsList: List<String> = RemoteConfig.delegate.list(_excludedViewsSettingKey, listOf(), String::class.java)
    /**
     * Both lookups run in property initialisers, so each construction or copy makes its own
     * RemoteConfig calls, excluded first.
     */
    val includedViewsList: List<String> = RemoteConfig.delegate.list(_includedViewsSettingKey, listOf(), String::class.java)
}
