/*
 * Groups suggestions under nameSettingKey, and absent fields default to an empty string or an
 * empty list.
 */
package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SearchSuggestionSection(
    @JsonProperty("nameSettingKey") val nameSettingKey: String = "",
    @JsonProperty("results") val results: List<SearchSuggestion> = emptyList()
)
