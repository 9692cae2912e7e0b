/*
 * Groups drawer rows under an optional title key, with separate sort orders for logged-in and
 * logged-out users.
 */
package com.norralix.android.base.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

/**
 * Unlike DrawerRow, cellType here may be null.
 */
@Parcelize
data class DrawerSection(
    @JsonProperty("cellType") val cellType: String?,
    @JsonProperty("sortOrderLoggedIn") val sortOrderLoggedIn: Int?,
    @JsonProperty("sortOrderLoggedOut") val sortOrderLoggedOut: Int?,
    @JsonProperty("titleSettingKey") val titleSettingKey: String?,
    @JsonProperty("rows") val rows: List<DrawerRow> = listOf()
) : Parcelable
