/*
 * Price range for a filter request, sent as start and end.
 */
package com.norralix.android.shop.productlist.filters.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Price(
    @JsonProperty("start") val startPrice: Int,
    @JsonProperty("end") val endPrice: Int
)
