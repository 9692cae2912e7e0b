package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.utils.ViewType

/**
 * Section result model class
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class SearchSectionResult(
    @param:JsonProperty("term") val term: String,
    @param:JsonProperty("count") val count: Int = 0,
    @param:JsonProperty("imageUrl") val imageUrl: String?,
    @param:JsonProperty("action") val action: String?,
    var searchTerm: String?,
    var tealiumSearchSuggestionIdentifier: String?
) : ViewType {
    
    /**
     * Creates a result for a term with only its Tealium search suggestion identifier
     */
    constructor(term: String, tealiumSearchSuggestionIdentifier: String) : this(term, 0, "", null, null, tealiumSearchSuggestionIdentifier)
    
    /**
     * Distinct from Section, which reports 0, so results and section headers can be told apart.
     */
    override val viewType: Int get() = 1
}
