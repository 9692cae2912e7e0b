package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * term has no default and must be supplied. The type is not set by the constructor and stays null
 * until assigned.
 */
class SearchSuggestion(@JsonProperty("term") val term: String) {
    /**
     * Enum representing the type of the search suggestion
     */
    var searchSuggestionType: SearchSuggestionType? = null
}
