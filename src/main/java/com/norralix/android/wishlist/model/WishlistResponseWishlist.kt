/*
 * Wishlist payload: JSON items become wishlistItems and JSON total becomes wishlistCount.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseWishlist(
        @JsonProperty("items") val wishlistItems: WishlistResponseItems?,
        @JsonProperty("total") val wishlistCount: Int?
)
