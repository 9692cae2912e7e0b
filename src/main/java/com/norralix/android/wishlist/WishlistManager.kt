package com.norralix.android.wishlist

import android.content.Context
import android.widget.Toast
import app.productdetails.WishlistClickSource
import app.wishlist.RetrieveWishlistAsyncCoroutine
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.wishlist.model.WishlistAddRemoveData
import com.norralix.android.wishlist.model.WishlistBaseProduct
import com.norralix.android.wishlist.model.WishlistBoardsData
import com.norralix.android.wishlist.model.WishlistData
import com.norralix.android.wishlist.model.WishlistProduct
import com.norralix.android.wishlist.model.WishlistResponseProduct
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.NNSettingsInt
import settings.NNSettingsString
import kotlin.coroutines.CoroutineContext

/**
 * The signed-in (or guest) user's wishlist and boards, shared by every screen.
 *
 * The products are the whole wishlist, fetched page by page by [retrieveWishlist]; the boards are
 * fetched with their first page of products by [fetchWishlistBoards]. Both are held in flows, and
 * [wishlistStateFlow] joins them for the screens that show hearts and board pickers. Every change
 * goes through [remoteService] (the SuperGraph calls) and updates the flows once it succeeds.
 */
object WishlistManager : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    /** Callers that hold the manager as a service read it here. */
    val instance: WishlistManager
        get() = this

    /** Query setting of the add and remove calls (request.url is the query name). */
    private const val ADD_QUERY = "SuperGraphWishlistAddMutation"
    private const val REMOVE_QUERY = "SuperGraphWishlistRemoveMutation"

    internal val remoteService: WishlistRemoteService
        get() = WishlistService.instance

    /** Boards and whether a board fetch is running. */
    internal val _stateFlow = MutableStateFlow(BoardsResult())

    val boardsFlow: StateFlow<BoardsResult> = _stateFlow.asStateFlow()

    private val _productsFlow = MutableStateFlow<List<WishlistProduct>>(emptyList())

    val wishlistStateFlow: StateFlow<WishlistState> =
        combine(_productsFlow, _stateFlow) { products, boards ->
            WishlistState(
                products = products,
                addToWishlistBottomsheetBoards = boards.boards.orEmpty(),
                isBoardLoading = boards.isLoading,
            )
        }.stateIn(this, SharingStarted.Eagerly, WishlistState())

    /** The fetch of the whole wishlist in flight, awaited by a second caller instead of refetching. */
    var pendingWishlistResult: Deferred<List<WishlistProduct>?>? = null

    @get:JvmName("unsortedWishlistProductsList")
    val unsortedWishlistProducts: List<WishlistProduct>
        get() = _productsFlow.value

    fun getUnsortedWishlistProducts(): List<WishlistProduct> = _productsFlow.value

    // region membership

    fun isInWishlist(partNumber: String?): Boolean =
        partNumber != null && _productsFlow.value.any { it.partNumber == partNumber }

    /**
     * With a sku, a product saved with that sku or saved without one counts; without a sku, any
     * entry of the part number counts.
     */
    fun isInWishlist(partNumber: String?, sku: String?): Boolean {
        if (partNumber == null) return false
        if (sku.isNullOrEmpty()) return isInWishlist(partNumber)
        return _productsFlow.value.any {
            it.partNumber == partNumber && (it.wishlistedSku.isNullOrEmpty() || it.wishlistedSku == sku)
        }
    }

    fun isInWishlist(product: WishlistBaseProduct?): Boolean =
        product != null && isInWishlist(product.partNumber, product.sku)

    /** True once the wishlist holds the most items the settings allow (no limit when unset). */
    fun reachedMaximumSize(): Boolean {
        val max = NNSettingsInt("WishlistMaxItems", -1)
        return max > 0 && _productsFlow.value.size >= max
    }

    /** False, after telling the user, when the wishlist is full. */
    fun canAddToWishlist(context: Context): Boolean {
        if (reachedMaximumSize()) {
            showWishlistMaxAlert(context, NNSettingsString("WishlistMaxAlert"))
            return false
        }
        return true
    }

    fun showWishlistMaxAlert(context: Context, title: String) {
        if (title.isNotEmpty()) Toast.makeText(context, title, Toast.LENGTH_SHORT).show()
    }

    // endregion

    // region products

    /**
     * Adds the product to the wishlist. The saved entry is kept at once (so hearts fill) and the
     * list is fetched again in the background for the full product data. [source] is the page or
     * image the add came from, kept for tracking only.
     */
    suspend fun addProduct(
        selectedProduct: WishlistBaseProduct,
        wishlistSource: WishlistSource,
        source: String? = null,
    ): AddProductResult {
        if (reachedMaximumSize()) return AddProductResult.Error(WishlistError.MaxItemsReached)
        if (selectedProduct.partNumber.isEmpty()) return AddProductResult.Error(WishlistError.ProductLookupFailed)

        val response = remoteService.addRemoveRemoteWishlistProduct(WishlistAction.AddRemoveRequest(ADD_QUERY, selectedProduct))
        return response.addRemoveError() ?: run {
            _productsFlow.update { products ->
                if (products.any { it.partNumber == selectedProduct.partNumber && it.wishlistedSku == selectedProduct.sku }) products
                else listOf(
                    WishlistProduct(
                        partNumber = selectedProduct.partNumber,
                        sku = selectedProduct.sku,
                        wishlistedSku = selectedProduct.sku,
                    )
                ) + products
            }
            retrieveWishlist()
            AddProductResult.Success
        }
    }

    suspend fun removeProduct(
        selectedProduct: WishlistBaseProduct,
        wishlistSource: WishlistSource,
    ): AddProductResult {
        val response = remoteService.addRemoveRemoteWishlistProduct(WishlistAction.AddRemoveRequest(REMOVE_QUERY, selectedProduct))
        return response.addRemoveError() ?: run {
            _productsFlow.update { products ->
                products.filterNot {
                    it.partNumber == selectedProduct.partNumber &&
                        (selectedProduct.sku.isNullOrEmpty() || it.wishlistedSku.isNullOrEmpty() || it.wishlistedSku == selectedProduct.sku)
                }
            }
            AddProductResult.Success
        }
    }

    /** Null on success; otherwise the failure, with the error the server named. */
    private fun SyncResponse<WishlistAddRemoveData>.addRemoveError(): AddProductResult? =
        when (this) {
            is SyncResponse.Success -> {
                val errors = response.errors
                when {
                    errors.isNullOrEmpty() -> null
                    errors.any { it.extensions?.code == "MAX_ITEMS" } -> AddProductResult.Error(WishlistError.MaxItemsReached)
                    errors.any { it.extensions?.code == "PRODUCT_NOT_FOUND" } -> AddProductResult.Error(WishlistError.ProductLookupFailed)
                    else -> AddProductResult.Error(WishlistError.Generic)
                }
            }
            is SyncResponse.Failure -> AddProductResult.Error(WishlistError.Generic)
        }

    /** Adds a bundle product (no sku) from the product page. */
    suspend fun addBundleProductToWishlist(partNumber: String, imageUrl: String?): AddProductResult =
        addProduct(WishlistBaseProduct(partNumber), WishlistSource.PDP, imageUrl)

    // endregion

    // region product page and swipe to like

    /** Adds the product to the board when [boardId] is given, otherwise to the wishlist. */
    suspend fun addProductToWishlist(
        boardId: String?,
        product: WishlistBaseProduct,
        imageUrl: String?,
        clickSource: WishlistClickSource,
        context: Context,
        boardName: String?,
    ) {
        if (boardId != null) {
            addProductToWishlistBoard(boardId, product, WishlistSource.PDP)
        } else if (canAddToWishlist(context)) {
            addProduct(product, WishlistSource.PDP, imageUrl)
        }
    }

    /** The product page heart: a saved product is removed, an unsaved one added. */
    suspend fun addRemoveWishlistProduct(
        product: WishlistBaseProduct,
        context: Context,
        imageUrl: String?,
        clickSource: WishlistClickSource,
    ) {
        if (isInWishlist(product)) {
            removeProduct(product, WishlistSource.PDP)
        } else if (canAddToWishlist(context)) {
            addProduct(product, WishlistSource.PDP, imageUrl)
        }
    }

    /** Creates the board, then puts the product on it. */
    suspend fun createWishlistBoard(
        boardName: String,
        product: WishlistBaseProduct,
        imageUrl: String?,
        clickSource: WishlistClickSource,
        context: Context,
    ) {
        createWishlistBoard(boardName)?.let { boardId ->
            addProductToWishlist(boardId, product, imageUrl, clickSource, context, boardName)
        }
    }

    fun isInWishlist(product: ListProduct): Boolean = isInWishlist(product.partNumber)

    suspend fun addToWishlist(product: ListProduct): AddProductResult =
        addProduct(WishlistBaseProduct(product.partNumber), WishlistSource.HOMESCREEN_PRODUCT_CAROUSEL)

    suspend fun removeFromWishlist(product: ListProduct): AddProductResult =
        removeProduct(WishlistBaseProduct(product.partNumber), WishlistSource.HOMESCREEN_PRODUCT_CAROUSEL)

    // endregion

    // region whole wishlist

    /** Fetches the wishlist again and the boards where none are held yet, in the manager's scope. */
    fun retrieveWishlist(): Job = launch { retrieveWishlistCoroutine() }

    internal suspend fun retrieveWishlistAsync() {
        RetrieveWishlistAsyncCoroutine(this)()
    }

    /**
     * Fetches the wishlist from [startKey] page by page until the server gives no next key, adds
     * the pages to [fetched], and keeps the result as the wishlist. Null when a page fails; the
     * wishlist held then stays as it was.
     */
    suspend fun fetchWishlist(startKey: String, perPage: String?, fetched: List<WishlistProduct>?): List<WishlistProduct>? {
        val response = if (perPage == null) remoteService.fetchWishlist(startKey) else remoteService.fetchWishlist(startKey, perPage)
        val data = (response as? SyncResponse.Success)?.response?.data ?: return null
        val products = (fetched ?: emptyList()) + getWishlistFromResponseProducts(data.products)
        val nextKey = data.parent?.wishlist?.wishlistItems?.pagination?.lastKey
        if (!nextKey.isNullOrEmpty() && nextKey != startKey) {
            return fetchWishlist(nextKey, perPage, products)
        }
        _productsFlow.value = products
        return products
    }

    /** One page of the wishlist for the wishlist screen, or null when the call fails. */
    suspend fun fetchWishlistPage(pagination: String): WishlistPage? {
        val response = remoteService.fetchWishlist(pagination)
        val data = (response as? SyncResponse.Success)?.response?.data ?: return null
        val wishlist = data.parent?.wishlist
        return WishlistPage(
            count = wishlist?.wishlistCount,
            products = getWishlistFromResponseProducts(data.products),
            key = wishlist?.wishlistItems?.pagination?.lastKey?.takeUnless { it.isEmpty() },
        )
    }

    fun getWishlistFromResponseProducts(products: List<WishlistResponseProduct>?): List<WishlistProduct> =
        products?.map { WishlistProduct(it) } ?: emptyList()

    /** Moves a guest's wishlist into the signed-in user's, then fetches the merged list. */
    fun mergeGuestWishlist(guestUserId: String) {
        if (guestUserId.isEmpty()) return
        launch {
            mergeGuestWishlistCoroutine(guestUserId)
            retrieveWishlistCoroutine()
        }
    }

    /** Tracking values of one product, as the data layer names them. */
    fun toImpressionMap(product: WishlistProduct, isBoard: Boolean): Map<String, String> =
        product.getDataLayer()

    // endregion

    // region boards

    fun refreshBoards(): Job = launch { refreshBoardsCoroutine() }

    /** Fetches the boards unless they are held already and [forceRefresh] is false. */
    suspend fun fetchWishlistBoards(forceRefresh: Boolean) {
        if (!forceRefresh && _stateFlow.value.boards != null) return
        fetchWishlistBoardsCoroutine()
    }

    internal suspend fun handleFetchWishlistBoardSuccess(response: SyncResponse.Success<WishlistBoardsData>) {
        val items = response.response.data?.parent?.wishlistBoards?.wishlistBoardItems.orEmpty()
        val boards = coroutineScope {
            items.map { item -> async { handleFetchWishlistBoardSuccessCoroutine(item) } }.awaitAll()
        }.filterNotNull()
        _stateFlow.update { it.copy(isLoading = false, boards = boards) }
    }

    suspend fun addWishlistBoard(boardName: String): AddToBoardResult {
        val response = remoteService.addWishlistBoard(boardName)
        val boardId = (response as? SyncResponse.Success)?.response
            ?.takeIf { it.errors.isNullOrEmpty() }
            ?.data?.parent?.addWishlistBoard?.id
            ?: return AddToBoardResult.WishlistBoardFailure(BoardOperation.CREATE)
        fetchWishlistBoards(true)
        return AddToBoardResult.WishlistBoardSuccess(boardId)
    }

    /** Creates a board and gives its id, or null when it could not be made. */
    suspend fun createWishlistBoard(boardName: String): String? =
        (addWishlistBoard(boardName) as? AddToBoardResult.WishlistBoardSuccess)?.boardId

    suspend fun renameWishlistBoard(boardId: String, boardName: String): AddToBoardResult {
        if (boardId.isEmpty()) return AddToBoardResult.WishlistBoardFailure(BoardOperation.RENAME)
        return boardCall(BoardOperation.RENAME, boardId, remoteService.renameWishlistBoard(boardId, boardName))
    }

    suspend fun deleteWishlistBoard(boardId: String): AddToBoardResult {
        if (boardId.isEmpty()) return AddToBoardResult.WishlistBoardFailure(BoardOperation.DELETE)
        return boardCall(BoardOperation.DELETE, boardId, remoteService.deleteWishlistBoard(boardId))
    }

    suspend fun addProductToWishlistBoard(
        boardId: String,
        product: WishlistBaseProduct,
        source: WishlistSource,
        productListSource: String? = null,
    ): AddToBoardResult {
        if (boardId.isEmpty() || product.partNumber.isEmpty()) return AddToBoardResult.WishlistBoardFailure(BoardOperation.ADD_PRODUCT)
        val result = boardCall(
            BoardOperation.ADD_PRODUCT, boardId,
            remoteService.addProductToWishlistBoard(boardId, product.partNumber, product.sku)
        )
        // A product put on a board is in the wishlist too.
        if (result is AddToBoardResult.WishlistBoardSuccess) retrieveWishlist()
        return result
    }

    suspend fun deleteProductFromWishlistBoard(boardId: String, productId: String, sku: String?): AddToBoardResult =
        boardCall(BoardOperation.DELETE_PRODUCT, boardId, remoteService.deleteProductFromWishlistBoard(boardId, productId, sku))

    /** A board call that succeeded fetches the boards again, so counts and names follow. */
    private suspend fun boardCall(
        operation: BoardOperation,
        boardId: String,
        response: SyncResponse<WishlistBoardsData>,
    ): AddToBoardResult {
        val ok = response is SyncResponse.Success && response.response.errors.isNullOrEmpty()
        if (!ok) return AddToBoardResult.WishlistBoardFailure(operation)
        fetchWishlistBoards(true)
        return AddToBoardResult.WishlistBoardSuccess(boardId)
    }

    // endregion

    /** Forgets the user's wishlist and boards (sign-out). */
    object WishlistRepositoryCompanion {
        fun reset() {
            pendingWishlistResult?.cancel()
            pendingWishlistResult = null
            _productsFlow.value = emptyList()
            _stateFlow.value = BoardsResult()
        }
    }

    // region types

    data class WishlistState(
        val products: List<WishlistProduct> = emptyList(),
        val addToWishlistBottomsheetBoards: List<WishlistBoard> = emptyList(),
        val isBoardLoading: Boolean = false,
    )

    /** Boards is null until the first fetch has answered. */
    data class BoardsResult(
        val isLoading: Boolean = false,
        val boards: List<WishlistBoard>? = null,
    ) {
        val isBoardLoading: Boolean
            get() = isLoading
    }

    data class WishlistBoard(
        val id: String,
        val name: String,
        val count: Int?,
        val paginationKey: String?,
        val wishlistUIList: List<WishlistProduct> = emptyList(),
    ) {
        val products: List<WishlistProduct>
            get() = wishlistUIList

        /** The board's picture is its first product's. */
        val image: String?
            get() = wishlistUIList.firstOrNull()?.imageUrl?.takeUnless { it.isEmpty() }
    }

    data class WishlistPage(
        val count: Int?,
        val products: List<WishlistProduct>,
        val key: String?,
    )

    enum class WishlistSource {
        PDP,
        PLP,
        BASKET,
        WISHLIST,
        HOMESCREEN_PRODUCT_CAROUSEL,
    }

    enum class WishlistError {
        Generic,
        MaxItemsReached,
        ProductLookupFailed,
    }

    enum class BoardOperation {
        FETCH,
        CREATE,
        RENAME,
        DELETE,
        ADD_PRODUCT,
        DELETE_PRODUCT,
    }

    sealed class AddProductResult {
        data object Success : AddProductResult()

        sealed class Failure(val error: WishlistError) : AddProductResult()

        class Error(error: WishlistError) : Failure(error)
    }

    sealed class AddToBoardResult {
        data class WishlistBoardSuccess(val boardId: String) : AddToBoardResult()

        data class WishlistBoardFailure(val error: BoardOperation) : AddToBoardResult()
    }

    // endregion
}
