/*
 * Maps the JSON "items" array to board entries; the list itself may be null.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistBoardsResponseBoards(
    @JsonProperty("items") val wishlistBoardItems: List<WishlistBoardsResponseItem>?
)
