package com.norralix.android.shop.productdetails.model

import app.mapping.RemoteConfig
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * PDP content view settings
 *
 * @property standardMode Settings for the standard PDP content mode.
 */
data class PdpContentViewSettings(
    @param:JsonProperty("standard") @field:JsonProperty("standard") val standardMode: PdpContentModeSettings,
) {
    companion object {
        /** Reads the PDP content view settings from remote config; null when absent or unreadable. */
        fun fromSettings(): PdpContentViewSettings? =
            RemoteConfig.delegate.obj("PDPContentViewSettings", "", PdpContentViewSettings::class.java)
    }
}
