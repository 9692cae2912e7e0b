/*
 * Jackson-mapped promotional header: image URL, optional alt text, a main link, extra links
 * defaulting to empty, and a background colour.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class PromotionalHeader(
    @JsonProperty("imageURL") val imageURL: String,
    @JsonProperty("altText") val altText: String?,
    @JsonProperty("link") val link: FeatureLink,
    @JsonProperty("links") val links: List<FeatureLink> = listOf(),
    @JsonProperty("backgroundColour") val backgroundColour: String
)
