/*
 * Turns one boards-list item into a WishlistBoard by fetching its products; returns null when the
 * item has no id or the fetch fails.
 */
package com.norralix.android.wishlist

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.wishlist.WishlistManager.WishlistBoard
import com.norralix.android.wishlist.model.WishlistBoardsResponseItem

suspend fun WishlistManager.handleFetchWishlistBoardSuccessCoroutine(item: WishlistBoardsResponseItem): WishlistBoard? {

    item.id?.let {

        when (val response = remoteService.fetchWishlistBoardProducts(it)) {
            is SyncResponse.Success -> {
                val data = response.response.data
                // A null name becomes ""; count and lastKey become null if any step of the data
                // chain is missing.
                return WishlistBoard(it, item.name ?: "",data?.parent?.wishlist?.wishlistCount, data?.parent?.wishlist?.wishlistItems?.pagination?.lastKey, wishlistUIList = getWishlistFromResponseProducts(data?.products))
            }

            is SyncResponse.Failure -> return null
        }
    }
    return null
}
