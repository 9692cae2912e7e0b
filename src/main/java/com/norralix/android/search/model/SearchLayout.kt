/*
 * Search layout read from JSON, where absent sections become an empty list.
 */
package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchLayout(
    @JsonProperty("sections") val sections: List<SearchSection> = emptyList()
)
