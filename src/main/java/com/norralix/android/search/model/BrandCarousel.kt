/*
 * Holds a brand carousel that Jackson builds from JSON. Missing keys default to empty strings or
 * an empty card list, and action is chosen once at construction.
 */
package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

data class BrandCarousel(
    @JsonProperty("title")     private val _title: String = "",
    @JsonProperty("cards")     val cards: List<BrandCarouselCard> = emptyList(),
    @JsonProperty("linkText")  private val _linkText: String = "",
    @JsonProperty("action")  private val _action: String = "",
    @JsonProperty("actionV2") private val _actionV2: String? = null
) {
    // _actionV2 when it is not null or blank, otherwise _action
    val action : String = _actionV2?.takeIf { s -> s.isNotBlank() } ?: _action

    @get:JsonIgnore val linkText: String get() = NNSettingsString(_linkText, _linkText)
    @get:JsonIgnore val title: String get() = NNSettingsString(_title, _title)
}
