/*
 * Variant price with currency; JSON markdownPrice binds to wasPrice and prevMarkdownPrice to
 * wasWasPrice.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseVariantPrice(
    @JsonProperty("currency") val currency: String?,
    @JsonProperty("price") val price: Double?,
    @JsonProperty("markdownPrice") val wasPrice: Double?,
    @JsonProperty("prevMarkdownPrice") val wasWasPrice: Double?
)
