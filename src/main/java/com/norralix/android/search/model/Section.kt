/*
 * Holds one search section parsed by Jackson, with unknown keys ignored. The results list is null
 * when it is absent.
 */
package com.norralix.android.search.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.utils.ViewType

@JsonIgnoreProperties(ignoreUnknown = true)
data class Section (

    @param:JsonProperty("nameSettingKey") val nameSettingKey: String = "",
    @param:JsonProperty("showCount") val showCount: Boolean = false,
    @param:JsonProperty("results") val results: List<SearchSectionResult>? = null
) : ViewType {
    /**
     * This is fixed at 0, against 1 for SearchSectionResult, so the two kinds can be told apart.
     */
    override val viewType: Int get() = 0
}
