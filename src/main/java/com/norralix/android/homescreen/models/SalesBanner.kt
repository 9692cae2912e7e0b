package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A sales banner made of background and foreground assets, copy text and call-to-action links.
 */
data class SalesBanner(
    @JsonProperty("background") val background: SalesBannerAsset?,
    @JsonProperty("foreground") val foreground: SalesBannerAsset?,
    @JsonProperty("bannerCopy") val text: String?,
    @JsonProperty("textMode") val textMode: String?,
    @JsonProperty("primaryCtaButton") val primaryCtaButton: FeatureLink?,
    @JsonProperty("secondaryCtaButtons") val secondaryCtaButtons: List<FeatureLink>?,
)
