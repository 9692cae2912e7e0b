/*
 * Forwards every received wishlist event directly to the view model's onWishlistEvent.
 */
package com.norralix.android.wishlist

class WishlistEventSink (private val viewModel: WishlistViewModel) : (WishlistEvent) -> Unit {
    override fun invoke(event: WishlistEvent) {
        viewModel.onWishlistEvent(event)
    }
}
