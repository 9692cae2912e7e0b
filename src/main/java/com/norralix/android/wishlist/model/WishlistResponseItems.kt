/*
 * Wishlist products with their pagination; products is nullable and defaults to an empty list for
 * Kotlin callers that omit it.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseItems(@JsonProperty("pagination") val pagination: WishlistResponsePagination?,
                                 @JsonProperty("products") val wishlistProducts: List<WishlistResponseProduct>? = emptyList()
)
