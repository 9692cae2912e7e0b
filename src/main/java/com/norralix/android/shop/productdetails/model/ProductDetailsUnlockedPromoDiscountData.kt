package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A data class to hold the product whose unlocked promo discount was requested
 */
data class ProductDetailsUnlockedPromoDiscountData (
        @JsonProperty("productById") val productById: ProductDetailsUnlockedPromoDiscountProduct?
)
