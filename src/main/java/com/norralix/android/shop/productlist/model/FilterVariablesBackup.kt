/*
 * Groups price-filter values as nullable fields defaulting to null: pre-fetch user picks, fetched
 * bounds, filtered bound options and current user picks.
 */
package com.norralix.android.shop.productlist.model

import com.norralix.android.shop.productlist.model.ProductListFilterOption.Price

/**
 * Each instance gets its own empty map by default, but copy() shares the same map.
 */
data class FilterVariablesBackup(
    val prefetchUserSelectedPriceLower: Float? = null,
    val prefetchUserSelectedPriceUpper: Float? = null,

    val fetchedPriceLower: Float? = null,
    val fetchedPriceUpper: Float? = null,

    val filteredPriceFilterLower: Price.Lower? = null,
    val filteredPriceFilterUpper: Price.Upper? = null,

    val userSelectedPriceLower: Float? = null,
    val userSelectedPriceUpper: Float? = null,

    val priceSelectedFilters: MutableMap<String, MutableSet<Price>> = mutableMapOf()
)
