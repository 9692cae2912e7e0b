/*
 * Holds the gifting banner list read from JSON, ignoring unknown fields; the list is nullable, so
 * readers call orEmpty on it.
 */
package com.norralix.android.gifting.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class GiftingBannerCard(
    @JsonProperty("banners")
    val banners: List<GiftingBannerCardBanner>? = emptyList()
)
