/*
 * Describes a titled product carousel read from JSON; only productList has no default, so Kotlin
 * code building one must pass it.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.shop.productlist.model.ProductList

data class ProductCarousel(
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("action") private val _action: String? = null,
    @JsonProperty("actionV2") private val _actionV2: String? = null,
    @JsonProperty("linkText") val linkText: String? = null,
    @JsonProperty("productList") val productList: ProductList?
) {
    /**
     * Uses actionV2 unless it is null or blank, then falls back to action.
     */
    val action: String? = if (_actionV2.isNullOrBlank()) _action else _actionV2
}
