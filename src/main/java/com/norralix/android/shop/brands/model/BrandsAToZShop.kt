/*
 * Holds one Jackson-mapped brands A-to-Z shop, read from the "ID", "Alpha" and "Brands" JSON keys.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BrandsAToZShop(
    @JsonProperty("ID") val id: String,
    @JsonProperty("Alpha") val alpha: Boolean,
    @JsonProperty("Brands") val brands: List<BrandData>
)
