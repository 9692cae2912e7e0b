/*
 * Holds one content card read from JSON by Jackson, binding each property to the key in its
 * JsonProperty annotation, such as imageURL to imageUrl.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The nullable cta, link, blockColour, tag and dataLayer parameters have no default value.
 */
data class HeadlessCard(
    @JsonProperty("action") val action: String = "",
    @JsonProperty("imageURL") val imageUrl: String = "",
    @JsonProperty("altText") val altText: String = "",
    @JsonProperty("title") val title: String = "",
    @JsonProperty("paragraph") val paragraph: String = "",
    @JsonProperty("cta") val cta: FeatureLink?,
    @JsonProperty("link") val link: FeatureLink?,
    @JsonProperty("links") val links: List<FeatureLink> = emptyList(),
    @JsonProperty("themeText") val themeText: String = "",
    @JsonProperty("blockColour") val blockColour: String?,

    @JsonProperty("tag") val tag: String?,
    @JsonProperty("dataLayer") val dataLayer: Map<String, String>?,
)
