/*
 * Calls fetchWishlistBoards with true; retrieveWishlistCoroutine passes false instead.
 */
package com.norralix.android.wishlist

suspend fun WishlistManager.refreshBoardsCoroutine() {
    fetchWishlistBoards(true)
}
