/*
 * Holds the promotion category names read from the "promotionCategories" JSON field.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsUnlockedPromotionCategories (
        @JsonProperty("promotionCategories") val promotionCategories: List<String>?
)
