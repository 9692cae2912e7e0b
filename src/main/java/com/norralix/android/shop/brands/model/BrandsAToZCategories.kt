/*
 * Wraps the category list from JSON, which defaults to null.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BrandsAToZCategories(@JsonProperty("categories") val categories: List<BrandsAToZCategory>? = null)
