package com.norralix.android.shop.productlist.model

import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 *
 * <h1>Maps details about the products promotion categories</h1>
 * <i>GraphQL subResponse model</i>
 *
 * @property promotionCategories [List] a list of promotion categories associated to a product
 *
 */
@Keep
data class ProductListUnlockedPromotionCategories(
    @JsonProperty("promotionCategories") val promotionCategories: List<String>?
)
