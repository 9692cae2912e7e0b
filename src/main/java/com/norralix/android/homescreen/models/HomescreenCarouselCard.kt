/*
 * Card in a homescreen carousel, read from JSON, whose fields default to empty values except
 * dataLayer, with its action resolved once when it is built.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model representing a card in a [HomescreenCarousel]
 */
data class HomescreenCarouselCard(
    @JsonProperty("action")
    private val _action: String = "",

    @JsonProperty("actionV2")
    private val _actionV2: String? = null,

    @JsonProperty("imageURL")
    val imageURL: String = "",

    @JsonProperty("altText")
    val altText: String = "",

    @JsonProperty("title")
    val title: String = "",

    @JsonProperty("dataLayer")
    val dataLayer: Map<String, String>?,
) {
    /**
     * Uses actionV2 unless it is null or blank, so actionV2 "  " with action "open" gives "open".
     * Stored at construction, so copy() recomputes it from the private fields.
     */
    val action: String = _actionV2?.ifBlank { null } ?: _action
}
