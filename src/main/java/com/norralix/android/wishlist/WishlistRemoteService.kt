/*
 * Sends wishlist and wishlist board requests through SFGraphRequestBuilder. Each call names a
 * stored query or mutation and fills its brace-wrapped placeholders with the caller's values.
 * Every method builds a new request and suspends until sync returns. Replies are decoded into
 * WishlistData, WishlistBoardsData or WishlistAddRemoveData. The class holds no state, so calls
 * need no set order, and every board mutation decodes its reply as WishlistBoardsData, the same
 * type fetchWishlistBoards returns.
 */
package com.norralix.android.wishlist

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.wishlist.model.WishlistAddRemoveData
import com.norralix.android.wishlist.model.WishlistBoardsData
import com.norralix.android.wishlist.model.WishlistData
import app.graph.SFGraphRequestBuilder
import kotlinx.collections.immutable.persistentMapOf

class WishlistRemoteService : WishlistService {

    /**
     * Fetches one page of the whole wishlist. Unlike the board calls, its placeholders go in as
     * the second argument to query rather than through replacements.
     */
    override suspend fun fetchWishlist(
        startKey: String,
        perPage: String
    ): SyncResponse<WishlistData> {
        return SFGraphRequestBuilder.init(WishlistData::class.java).query(
            "SuperGraphWishlistGetQuery", mapOf(
                "{PER_PAGE}" to perPage,
                "{START_KEY}" to startKey,
            )
        ).sync()
    }

    override suspend fun fetchWishlistBoardProducts(
        boardId: String,
        startKey: String,
        perPage: String
    ): SyncResponse<WishlistData> {
        // The board id, page size and start key fill the query's placeholders and are passed
        // through as given.
        return SFGraphRequestBuilder.init(WishlistData::class.java)
            .query("SuperGraphWishlistBoardGetProductsQuery").replacements(
                persistentMapOf(
                    "{BOARD_ID}" to boardId,
                    "{PER_PAGE}" to perPage,
                    "{START_KEY}" to startKey,
                )
            ).sync()
    }

    /**
     * Takes no arguments, so the stored query runs with no placeholder values.
     */
    suspend fun fetchWishlistBoards(): SyncResponse<WishlistBoardsData> =
        SFGraphRequestBuilder.init(WishlistBoardsData::class.java)
            .query("SuperGraphWishlistBoardsGetQuery")
            .sync()

    suspend fun addWishlistBoard(boardName: String): SyncResponse<WishlistBoardsData> =
        SFGraphRequestBuilder.init(WishlistBoardsData::class.java).query("SuperGraphWishlistBoardsAddMutation")
            .replacements(persistentMapOf("{BOARD_NAME}" to boardName)).sync()

    /**
     * Both the board id and the new name are required and sent unchanged.
     */
    suspend fun renameWishlistBoard(
        boardId: String,
        boardName: String
    ): SyncResponse<WishlistBoardsData> =
        SFGraphRequestBuilder.init(WishlistBoardsData::class.java).query("SuperGraphWishlistBoardsRenameMutation")
            .replacements(
                persistentMapOf(
                    "{BOARD_ID}" to boardId,
                    "{BOARD_NAME}" to boardName,
                )
            )
            .sync()

    suspend fun deleteWishlistBoard(boardId: String): SyncResponse<WishlistBoardsData> =
        SFGraphRequestBuilder.init(WishlistBoardsData::class.java).query("SuperGraphWishlistBoardsDeleteMutation")
            .replacements(persistentMapOf("{BOARD_ID}" to boardId)).sync()

    /**
     * A null sku is sent as an empty string, so the placeholder is always filled. For example,
     * productId "42" with sku null gives {PRODUCT_ID} "42" and {SKU} "".
     */
    suspend fun deleteProductFromWishlistBoard(
        boardId: String,
        productId: String,
        sku: String?,
    ): SyncResponse<WishlistBoardsData> =
        SFGraphRequestBuilder.init(WishlistBoardsData::class.java).query("SuperGraphWishlistBoardDeleteProductMutation")
            .replacements(
                persistentMapOf(
                    "{BOARD_ID}" to boardId,
                    "{PRODUCT_ID}" to productId,
                    "{SKU}" to (sku ?: "")
                )
            ).sync()

    /**
     * Mirrors deleteProductFromWishlistBoard with the add mutation, including the empty-string
     * fallback for a null sku.
     */
    suspend fun addProductToWishlistBoard(
        boardId: String,
        productId: String,
        sku: String?,
    ): SyncResponse<WishlistBoardsData> =
        SFGraphRequestBuilder.init(WishlistBoardsData::class.java).query("SuperGraphWishlistBoardAddProductMutation")
            .replacements(
                persistentMapOf(
                    "{BOARD_ID}" to boardId,
                    "{PRODUCT_ID}" to productId,
                    "{SKU}" to (sku ?: "")
                )
            ).sync()

    /**
     * The query name comes from the request itself. For sku ABC the placeholder becomes "ABC"
     * including the quotes. For null or "" it becomes the text null, because toString on a null
     * receiver yields that word.
     */
    suspend fun addRemoveRemoteWishlistProduct(request: WishlistAction.AddRemoveRequest): SyncResponse<WishlistAddRemoveData> =
        SFGraphRequestBuilder.init(WishlistAddRemoveData::class.java)
            .query(request.url)
            .replacements(
                mapOf(
                    "{PART_NUMBER}" to request.product.partNumber,
                    // A present SKU is sent quoted, a missing or empty one as a bare null
                    "{SKU}" to request.product.sku?.takeIf { it.isNotEmpty() }?.let { "\"$it\"" }
                        .toString()
                )
            ).sync()

    /**
     * The reply is decoded as Unit and its SyncResponse is dropped, so callers get nothing back.
     */
    suspend fun mergeGuestWishlist(guestUserId: String) {
        SFGraphRequestBuilder.init(Unit::class.java).query(
            "SuperGraphWishlistMergeMutation", mapOf("{GUEST_USER_ID}" to guestUserId)
        ).sync()
    }
}
