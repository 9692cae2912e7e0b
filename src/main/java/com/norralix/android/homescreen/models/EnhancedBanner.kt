/*
 * Holds one enhanced banner that extends FilterableContent. None of its six constructor fields has
 * a default value, and priority is a plain Int.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

data class EnhancedBanner(
    @JsonProperty("action") val action: String,
    @JsonProperty("image") val image: String,
    @JsonProperty("priority") val priority: Int,
    @JsonProperty("ctaTitle") val ctaTitle: String,
    @JsonProperty("description") val description: String,
    @JsonProperty("title") val title: String,
) : FilterableContent()
