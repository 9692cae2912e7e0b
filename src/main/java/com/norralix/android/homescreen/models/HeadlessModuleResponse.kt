/*
 * Groups a list of headless cards with an optional title and a slide duration that defaults to 5.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class HeadlessModuleResponse(
    @JsonProperty("slideDuration") val slideDuration: Long = 5,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("cards") val cards: List<HeadlessCard> = emptyList()
)
