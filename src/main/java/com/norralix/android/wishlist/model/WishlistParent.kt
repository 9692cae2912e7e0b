package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Wishlist response parsed from JSON.
 *
 * @property products list of [WishlistProduct]s
 * @property dataLayer [Map] of data layer values
 */
data class WishlistParent (
    @JsonProperty("products") val products: List<WishlistProduct>,
    @JsonProperty("dataLayer") val dataLayer: Map<String, String>
)
