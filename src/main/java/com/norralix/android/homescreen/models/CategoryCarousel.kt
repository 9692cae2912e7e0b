/*
 * Holds a Jackson-bound carousel: a title and its cards, both empty when absent.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CategoryCarousel(
    @JsonProperty("title") val title: String = "",
    @JsonProperty("cards") val cards: List<CategoryCarouselCard> = listOf(),
)
