/*
 * Only calls forcePendingDeletions on the view model; no page type is passed in or stored here.
 */
package app.wishlist

import com.norralix.android.wishlist.WishlistViewModel

internal suspend fun WishlistViewModel.setWishlistPageType(): Unit {
    forcePendingDeletions()
}
