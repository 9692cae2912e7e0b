package com.norralix.android.profile.brandscategories.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A model object which contains the complete list of selectable categories as well as the headings that
 * can be used for filtering them.
 */
data class AllCategories(
    @JsonProperty("filterHeadings") val filterHeadings: List<String>?,
    @JsonProperty("categories") val categories: MutableList<Category>
)
