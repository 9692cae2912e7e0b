/*
 * Pairs a wishlist product with its notification status and the route it is shown under.
 */
package com.norralix.android.wishlist

import app.wishlist.NotificationAction
import com.norralix.android.wishlist.WishlistRoute.WishlistBoardDetailRoute
import com.norralix.android.wishlist.model.WishlistProduct

data class WishlistUIProduct(
    val product: WishlistProduct,
    val status: NotificationAction,
    val type: WishlistRoute
) {
    /**
     * A safe cast makes this null for any route other than WishlistBoardDetailRoute. Because it is
     * declared in the body, equals, hashCode and copy ignore it, and copy derives it again from
     * type.
     */
    val boardId = (type as? WishlistBoardDetailRoute)?.boardId
}
