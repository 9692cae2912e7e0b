package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model for a homescreen carousel module
 */
data class HomescreenCarousel(
    @JsonProperty("title")
    val title: String = "",

    @JsonProperty("cards")
    val cards: List<HomescreenCarouselCard> = emptyList(),
)
