/*
 * Holds one search suggestion parsed from JSON and reports a constant view type through ViewType.
 */
package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.utils.ViewType

@JsonIgnoreProperties(ignoreUnknown = true)
class Result(@JsonProperty("term") val term:String,
             @JsonProperty("count") val count:Int = 0,
             @JsonProperty("imageUrl")  val imageUrl:String?,
             @JsonProperty("action") val action:String?,
             var searchTerm:String?,
             var tealiumSearchSuggestionIdentifier:String?
): ViewType {
    /**
     * Builds a suggestion without JSON: count 0, an empty image URL, and a null action and search
     * term.
     */
    constructor(term:String, tealiumSearchSuggestionIdentifier:String) : this(term, 0, "", null, null, tealiumSearchSuggestionIdentifier)

    /**
     * Every instance returns 2.
     */
    override val viewType: Int get() {
        return 2
    }
}
