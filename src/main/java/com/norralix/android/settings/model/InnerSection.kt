/*
 * Describes one row by title key, row type and data type; Kotlin defaults are empty strings,
 * though null stays allowed.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class InnerSection(@JsonProperty("titleSettingKey") val titleSettingKey:String? = "",
                        @JsonProperty("rowType") val rowType:String? = "",
                        @JsonProperty("dataType") val dataType:String? = "")
