/*
 * Forwards guestId to remoteService.mergeGuestWishlist; no result reaches the caller.
 */
package com.norralix.android.wishlist

suspend fun WishlistManager.mergeGuestWishlistCoroutine(guestId: String) {
    remoteService.mergeGuestWishlist(guestId)
}
