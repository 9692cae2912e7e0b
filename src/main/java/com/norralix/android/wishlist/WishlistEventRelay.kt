/*
 * Function object relaying each wishlist event to the view model's onWishlistEvent.
 */
package com.norralix.android.wishlist

class WishlistEventRelay (private val viewModel: WishlistViewModel) : (WishlistEvent) -> Unit {
    override fun invoke(event: WishlistEvent) {
        viewModel.onWishlistEvent(event)
    }
}
