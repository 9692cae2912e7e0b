/*
 * Function object that forwards every wishlist event unchanged to the view model's
 * onWishlistEvent.
 */
package com.norralix.android.wishlist

class WishlistEventDispatcher (private val viewModel: WishlistViewModel) : (WishlistEvent) -> Unit {
    override fun invoke(event: WishlistEvent) {
        viewModel.onWishlistEvent(event)
    }
}
