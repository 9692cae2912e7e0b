/*
 * Passes each wishlist event as is to the view model's onWishlistEvent handler.
 */
package com.norralix.android.wishlist

class WishlistEventHandler (private val viewModel: WishlistViewModel) : (WishlistEvent) -> Unit {
    override fun invoke(event: WishlistEvent) {
        viewModel.onWishlistEvent(event)
    }
}
