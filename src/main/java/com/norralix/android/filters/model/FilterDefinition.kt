package com.cyrolor.framework.nnfilters.filters.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A filter definition made of sections; rows holds the rows of all sections in order
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FilterDefinition(@JsonProperty("Sections") val sections: List<FilterSection>) {
    /**
     * Flattened once at construction, so sections of 2 and 3 rows give 5 rows. Excluded from JSON
     * and from data class equality.
     */
    @JsonIgnore
    val rows: List<FilterCriterion> = ArrayList<FilterCriterion>().also { list ->
        sections.forEach { section -> list.addAll(section.rows) }
    }
}
