/*
 * Holds one carousel card from JSON. Unlike the carousel, action, altText and title are not stored
 * but passed through NNSettingsString on every read.
 */
package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

data class BrandCarouselCard(
    @JsonProperty("action") private val _action: String = "" ,
    @JsonProperty("actionV2") private val _actionV2: String? = null,
    @JsonProperty("imageURL")  val imageURL: String = "",
    @JsonProperty("altText") private val _altText: String = "",
    @JsonProperty("title")  private val _title: String = "" ,
    @JsonProperty("dataLayer") val dataLayer: Map<String, String>?
) {
    /**
     * A null, empty or whitespace-only actionV2 falls back to action, so actionV2 " " with action
     * "x" passes "x".
     */
    @get:JsonIgnore val action: String get() = (if (_actionV2 == null || _actionV2.isBlank()) _action else _actionV2).let { NNSettingsString(it, it) }
    @get:JsonIgnore val altText: String get() = NNSettingsString(_altText, _altText)
    @get:JsonIgnore val title: String get() = NNSettingsString(_title, _title)
}
