/*
 * Holds the body of a paged search request for Jackson to serialize. Pages start at 1, and the
 * page size is sent under the "fetch" key. The currency is read from CountryManager when the
 * request is built.
 */
package com.norralix.android.search.model

import app.currency.CountryManager
import settings.NNSettingsInt

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With NON_NULL, a null sortBy or appliedFilters is left out of the JSON, while the default empty
 * map is sent as {}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class SearchPostRequest (

    @param:JsonProperty("page") val page: Int = 1,
    @param:JsonProperty("fetch") val pageSize: Int = NNSettingsInt("SearchPageSize", 50),
    @param:JsonProperty("filtersOnly") var filtersOnly: Boolean = false,
    @param:JsonProperty("sortBy") val sortBy: String?,
    @param:JsonProperty("currency") val currency: String = CountryManager.currency,
    @param:JsonProperty("appliedFilters") val appliedFilters: Map<String, Any>? = emptyMap()
)
