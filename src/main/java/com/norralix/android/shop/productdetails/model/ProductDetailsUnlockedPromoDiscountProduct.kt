package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A data class to hold the unlocked promo discount of a product
 */
data class ProductDetailsUnlockedPromoDiscountProduct (
        @JsonProperty("unlockedPromoDiscount") val unlockedPromoDiscount: String?
)
