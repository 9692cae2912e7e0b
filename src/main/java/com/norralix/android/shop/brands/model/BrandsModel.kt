/*
 * Jackson-bound top-level brands payload: banner colour and logo strings plus the nested Shop.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BrandsModel(

    @JsonProperty("BannerColour")
    val bannerColour: String,

    @JsonProperty("Logo")
    val logo: String,

    @JsonProperty("Shop")
    val shop: Shop
)
