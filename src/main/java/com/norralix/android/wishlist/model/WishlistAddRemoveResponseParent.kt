/*
 * Holds one result per wishlist operation, add and remove; each is nullable, so either may be
 * absent.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistAddRemoveResponseParent(
    @JsonProperty("addToWishlist") val addToWishlist: WishlistAddRemoveResult?,
    @JsonProperty("removeFromWishlist") val removeFromWishlist: WishlistAddRemoveResult?
)
