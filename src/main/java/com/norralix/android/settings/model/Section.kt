/*
 * Describes one settings section from JSON, including visibility flags and a list of InnerSection
 * rows.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Section(@JsonProperty("sectionType") val sectionType:String? = "",
                   @JsonProperty("action") val action:String? = "",
                   @JsonProperty("titleSettingKey") val titleSettingKey:String? = "",
                   @JsonProperty("androidIconName") val iconName:String? = "",
                   @JsonProperty("showForLoggedIn") val showForLoggedIn:Boolean? = null,
                   @JsonProperty("showForLoggedOut") val showForLoggedOut:Boolean? = null,
                   @JsonProperty("touchIdRequired") val touchIdRequired:Boolean? = false,
                   @JsonProperty("rows") val rows:List<InnerSection>? = ArrayList())
