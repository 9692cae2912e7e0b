package com.norralix.android.wishlist

import com.norralix.android.wishlist.model.WishlistBaseProduct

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

    /**
     * An add or remove of one wishlist product: url names the query setting that is sent.
     */
    data class AddRemoveRequest(val url: String, val product: WishlistBaseProduct) : WishlistAction
}
