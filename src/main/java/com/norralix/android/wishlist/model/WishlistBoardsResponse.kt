/*
 * Wraps the JSON "me" object of a board reply as a nullable parent.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistBoardsResponse(
    @JsonProperty("me") val parent: WishlistBoardsResponseParent?
)
