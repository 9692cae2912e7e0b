/*
 * Holds one carousel card bound by Jackson, with its four string fields empty when absent;
 * dataLayer alone has no default and may be null.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CategoryCarouselCard(
    @JsonProperty("action") val action: String = "",
    @JsonProperty("imageURL") val imageURL: String = "",
    @JsonProperty("altText") val altText: String = "",
    @JsonProperty("title") val title: String = "",
    @JsonProperty("dataLayer") val dataLayer: Map<String, String>?,
)
