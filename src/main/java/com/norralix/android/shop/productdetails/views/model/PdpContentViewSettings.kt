/*
 * Groups four PdpContentModeSettings, read from the JSON keys standard, edit, btbActive and
 * btbClosed.
 */
package com.norralix.android.shop.productdetails.views.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike their flags, these fields have no default, so deserialization needs all four keys.
 */
data class PdpContentViewSettings(
    @param:JsonProperty("standard") val standardMode: PdpContentModeSettings,
    @param:JsonProperty("edit") val editMode: PdpContentModeSettings,
    @param:JsonProperty("btbActive") val btbActiveMode: PdpContentModeSettings,
    @param:JsonProperty("btbClosed") val btbClosedMode: PdpContentModeSettings
)
