/*
 * Wraps the object found under the JSON key wishlist; it may be null.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseParent(
    @JsonProperty("wishlist") val wishlist: WishlistResponseWishlist?
)
