/*
 * Holds one navigation drawer row parsed from JSON by Jackson. Its sections hold rows in turn, so
 * rows and sections can nest to any depth.
 */
package com.norralix.android.base.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Parcelable through Parcelize, and the JSON key androidIconName fills iconName.
 */
@Parcelize
data class DrawerRow(
    @JsonProperty("cellType") val cellType: String,
    @JsonProperty("sortOrderLoggedIn") val sortOrderLoggedIn: Int?,
    @JsonProperty("sortOrderLoggedOut") val sortOrderLoggedOut: Int?,
    @JsonProperty("action") val action: String?,
    @JsonProperty("androidIconName") val iconName: String?,
    @JsonProperty("titleSettingKey") val titleSettingKey: String?,
    @JsonProperty("sections") val sections: List<DrawerSection> = listOf(),
    @JsonProperty("tealiumTag") val tealiumTag: String?
) : Parcelable
