/*
 * Body of a filter request; by default it applies no filters, asks for filters only and sends no
 * price.
 */
package com.norralix.android.shop.productlist.filters.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FilterPostRequest(
    @JsonProperty("appliedFilters") val appliedFilters: Map<String, Any> = emptyMap(),
    @JsonProperty("filtersOnly") val filtersOnly: Boolean = true,
    val price: Price? = null
)
