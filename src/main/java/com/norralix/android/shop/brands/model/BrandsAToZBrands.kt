/*
 * Holds the brand list read from the "brands" JSON field.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BrandsAToZBrands(@JsonProperty("brands") val brands: List<BrandData>)
