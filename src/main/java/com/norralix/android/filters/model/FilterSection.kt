/*
 * Holds one filter section read from JSON, with its criterion rows and an optional footer and
 * name; unknown JSON keys are ignored.
 */
package com.cyrolor.framework.nnfilters.filters.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class FilterSection(
    @JsonProperty("Rows")
    val rows: List<FilterCriterion>,
    @JsonProperty("Section Footer")
    val sectionFooter: String? = null,
    @JsonProperty("Section Name")
    val sectionName: String? = null
)
