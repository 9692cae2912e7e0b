/*
 * Describes one homescreen module card bound from JSON: its image, its copy, three optional
 * FeatureLink targets, and colour and mode strings.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * textMode alone is non-null and defaults to an empty string. ctaColour is bound from the
 * "buttonColour" key, not a key of its own name.
 */
data class HomescreenModuleCard constructor(
    @JsonProperty("imageURL") val imageUrl : String?,
    @JsonProperty("imageMode") val imageMode : String?,
    @JsonProperty("altText") val altText : String?,
    @JsonProperty("title") val title : String?,
    @JsonProperty("paragraph") val paragraph : String?,
    @JsonProperty("cta") val cta : FeatureLink?,
    @JsonProperty("buttonColour") val ctaColour : String?,
    @JsonProperty("link") val link : FeatureLink?,
    @JsonProperty("textMode") val textMode : String = "",
    @JsonProperty("backgroundColour") val backgroundColour : String?,
    @JsonProperty("tag") val tag : FeatureLink?,
)
