/*
 * Groups LinkCategory entries under one column title, both read from JSON.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class LinkColumn(
    @JsonProperty("title") val title: String?,
    @JsonProperty("categories") val categories: List<LinkCategory>?
)
