/*
 * Describes one board: JSON "boardId" maps to id and "total" to wishlistCount, all nullable.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistBoardsResponseItem(
    @JsonProperty("boardId") val id: String?,
    @JsonProperty("name") val name: String?,
    @JsonProperty("total") val wishlistCount: Int?
)
