/*
 * Jackson-bound shop: its ID, an Alpha flag and a BrandData list, nested inside BrandsModel.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.profile.brandscategories.model.BrandData

data class Shop(

    @JsonProperty("ID")
    val id: String,

    @JsonProperty("Alpha")
    val alpha: Boolean,

    @JsonProperty("Brands")
    val brands: List<BrandData>
)
