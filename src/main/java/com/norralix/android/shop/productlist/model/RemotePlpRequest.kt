/*
 * Builds the Jackson-serialized body of a remote product list request from a RemoteFilterOption.
 * The secondary constructors chain down to the primary one, which takes currency from
 * CountryManager and page size from a setting. The companion builds a variant that asks for
 * filters only.
 */
package com.norralix.android.shop.productlist.model

import app.currency.CountryManager
import settings.NNSettingsInt
import com.fasterxml.jackson.annotation.JsonProperty
import y9.RemoteFilters

data class RemotePlpRequest(@JsonProperty("currency") val currency: String,
                            @JsonProperty("filtersOnly")  var filtersOnly: Boolean = false,
                            @JsonProperty("page") val page: Int = -1,
                            @JsonProperty("fetch") val fetch: Int = NNSettingsInt("SearchPageSize"),
                            @JsonProperty("sortBy") val sortBy: String? = "",
                            @JsonProperty("myCategories") val myCategories: List<String> = emptyList(),
                            @JsonProperty("myBrands") val myBrands: List<String> = emptyList(),
                            @JsonProperty("appliedFilters") var remoteFilters: Map<String, Any> = emptyMap(),
                            @JsonProperty("initialFilterOptions") val initialFilterOptions: Map<String, String> = emptyMap()) {

    constructor(option: RemoteFilterOption) : this(option, -1)
    constructor(option: RemoteFilterOption, page: Int) : this(option, page, RemoteFilters(), "")
    /**
     * Categories, brands and initial options are copied from the option, and the applied filters
     * come from the RemoteFilters postFiltersMap. filtersOnly stays false and fetch keeps its
     * default.
     */
    constructor(option: RemoteFilterOption, page: Int, remoteFilters: RemoteFilters, sortOption: String?)
            : this(CountryManager.currency, page = page, sortBy = sortOption, myCategories = option.myCategories, myBrands = option.myBrands, remoteFilters = remoteFilters.postFiltersMap, initialFilterOptions = option.initialFilterOptions)

    companion object {
        // Starts from the option with page -1, empty applied filters and an empty sort. It then
        // sets filtersOnly to true and replaces the applied filters with the given map, which is
        // serialized under appliedFilters.
        fun createFiltersRequest(option: RemoteFilterOption, remoteFilterMap: Map<String, Any>): RemotePlpRequest {
            val remoteFilteredPLPRequest = RemotePlpRequest(option)
            remoteFilteredPLPRequest.apply {
                filtersOnly = true
                remoteFilters = remoteFilterMap
            }

            return remoteFilteredPLPRequest
        }
    }
}
