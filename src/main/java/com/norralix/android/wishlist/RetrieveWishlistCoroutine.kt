/*
 * Launches retrieveWishlistAsync on Dispatchers.IO without awaiting it, then calls
 * fetchWishlistBoards(false).
 */
package com.norralix.android.wishlist

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun WishlistManager.retrieveWishlistCoroutine() {

    launch(Dispatchers.IO) { retrieveWishlistAsync() }
    fetchWishlistBoards(false)
}
