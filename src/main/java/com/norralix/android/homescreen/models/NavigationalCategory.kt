/*
 * Maps a named category from JSON with its action, its links and a nullable dataLayer that has no
 * default.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class NavigationalCategory(
    @JsonProperty("name") val name: String = "",
    @JsonProperty("action") val action: String = "",
    @JsonProperty("links") val links: List<FeatureLink> = emptyList(),
    @JsonProperty("dataLayer") val dataLayer: Map<String, String>?
)
