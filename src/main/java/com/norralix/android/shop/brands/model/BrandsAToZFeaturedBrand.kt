/*
 * Pairs a featured brand's name with its action string, both required.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BrandsAToZFeaturedBrand(
    @JsonProperty("Action") val action: String,
    @JsonProperty("Name") val name: String
)
