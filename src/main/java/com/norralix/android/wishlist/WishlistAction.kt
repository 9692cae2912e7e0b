package com.norralix.android.wishlist

/**
 * Basket fields are all nullable, so any of them may be absent.
 */
sealed interface WishlistAction {

    data class Basket(
        val brand: String?,
        val name: String?,
        val colour: String?,
        val size: String?
    ) : WishlistAction
    data class Delete(val deletedProduct: WishlistUIProduct) : WishlistAction
    data object Sync : WishlistAction
}
