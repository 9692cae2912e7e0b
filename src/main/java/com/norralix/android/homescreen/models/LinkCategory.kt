/*
 * Models a titled group of FeatureLink entries plus data layer pairs, and exposes one resolved
 * action.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class LinkCategory(
    @JsonProperty("title") val title: String?,
    @JsonProperty("action") private val _action: String?,
    @JsonProperty("actionV2") private val _actionV2: String?,
    @JsonProperty("links") val links: List<FeatureLink>?,
    @JsonProperty("dataLayer") val dataLayer: Map<String, String>?
) {
    /**
     * Set once at construction: a non-blank actionV2 wins, else action is used, so an actionV2 of
     * "  " yields action.
     */
    val action: String? = if (_actionV2.isNullOrBlank()) _action else _actionV2
}
