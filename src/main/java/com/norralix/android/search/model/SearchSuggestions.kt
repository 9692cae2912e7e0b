/*
 * Suggestion response from JSON that ignores unknown properties, and sections stays null, not
 * empty, when absent.
 */
package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SearchSuggestions(
    @JsonProperty("sections") val sections: List<SearchSuggestionSection>? = null
)
