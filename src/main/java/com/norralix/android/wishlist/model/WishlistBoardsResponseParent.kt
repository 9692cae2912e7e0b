/*
 * Gathers four nullable board fields under "me": two item add/remove results, one new board and
 * the board list.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistBoardsResponseParent(
    @JsonProperty("addItemToWishlistBoard") val addItemToWishlistBoard: WishlistBoardsResponseProduct?,
    @JsonProperty("addWishlistBoard") val addWishlistBoard: WishlistBoardsResponseItem?,
    @JsonProperty("removeItemFromWishlistBoard") val removeItemFromWishlistBoard: WishlistBoardsResponseProduct?,
    @JsonProperty("wishlistBoards") val wishlistBoards: WishlistBoardsResponseBoards?
)
