/*
 * Response root read from the JSON key me; products is null if any nested level is missing.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponse(@JsonProperty("me") val parent: WishlistResponseParent?) {
    val products = parent?.wishlist?.wishlistItems?.wishlistProducts
}
