/*
 * Declares the paged wishlist fetches and holds one shared WishlistRemoteService plus the
 * page-size settings used as defaults.
 */
package com.norralix.android.wishlist

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.wishlist.model.WishlistData
import settings.NNSettingsString

interface WishlistService {

    /**
     * Omitting startKey sends an empty key, and the page size falls back to the
     * WishlistBoardItemsPerGet setting.
     */
    suspend fun fetchWishlistBoardProducts(
        boardId: String,
        startKey: String = "",
        perPage: String = wishlistBoardItemsPerGet,
    ): SyncResponse<WishlistData>

    suspend fun fetchWishlist(
        startKey: String = "",
        perPage: String = wishlistCompleteItemsPerGet
    ): SyncResponse<WishlistData>

    companion object WishlistServiceCompanion {
        // Created once with the companion; the board management calls exist only on this concrete
        // type, not on the interface.
        val instance = WishlistRemoteService()
        val wishlistBoardItemsPerGet = NNSettingsString("WishlistBoardItemsPerGet")
        val wishlistCompleteItemsPerGet = NNSettingsString("WishlistCompleteItemsPerGet")
    }
}
