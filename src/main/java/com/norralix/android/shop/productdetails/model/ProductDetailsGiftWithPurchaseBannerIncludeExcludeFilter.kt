/*
 * Pair of optional string lists, read from "include" and "exclude", shared by every field of
 * ProductDetailsGiftWithPurchaseBannerFilters.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter(

    @JsonProperty("include")
    val include: List<String>?,

    @JsonProperty("exclude")
    val exclude: List<String>?

)
