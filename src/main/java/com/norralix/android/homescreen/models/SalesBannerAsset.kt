package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A colour or image, with alt text, used as a layer of a [SalesBanner].
 */
data class SalesBannerAsset(
    @JsonProperty("colour") val colour: String?,
    @JsonProperty("imageURL") var imageURL: String?,
    @JsonProperty("altText") val altText: String?,
)
