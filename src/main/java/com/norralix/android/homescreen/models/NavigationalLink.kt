/*
 * Maps a nullable title and a list of navigational categories, empty by default, from JSON.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class NavigationalLink(
    @JsonProperty("title") val title: String? = "",
    @JsonProperty("categories") val categories: List<NavigationalCategory> = emptyList(),
)
