/*
 * Carries one large banner's text, colours, image and two FeatureLink targets, all nullable and
 * bound to JSON keys through Jackson.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key imageURL maps to the property imageUrl.
 */
data class LargeBannerResponse(
    @JsonProperty("backgroundColour") val backgroundColour: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("imageURL") val imageUrl: String?,
    @JsonProperty("altText") val altText: String?,
    @JsonProperty("paragraph") val paragraph: String?,
    @JsonProperty("textMode") val textMode: String?,
    @JsonProperty("buttonColour") val buttonColour: String?,
    @JsonProperty("alignment") val alignment: String?,
    @JsonProperty("cta") val cta: FeatureLink?,
    @JsonProperty("link") val link: FeatureLink?
)
