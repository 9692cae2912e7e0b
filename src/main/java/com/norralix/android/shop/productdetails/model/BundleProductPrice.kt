package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * BundleProduct drops entries with a null price, and dedupes on all three fields.
 */
data class BundleProductPrice(
    /** The price of the product */
    @param:JsonProperty("price") @field:JsonProperty("price") val price: Float?,
    /** The was price of the product */
    @param:JsonProperty("markdownPrice") @field:JsonProperty("markdownPrice") val wasPrice: Float?,
    /** The was was price of the product */
    @param:JsonProperty("prevMarkdownPrice") @field:JsonProperty("prevMarkdownPrice") val wasWasPrice: Float?,
)
