package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * PDP content view settings
 *
 * @property standardMode Settings for the standard PDP content mode.
 */
data class PdpContentViewSettings(
    @param:JsonProperty("standard") @field:JsonProperty("standard") val standardMode: PdpContentModeSettings,
)
