package com.norralix.android.wishlist

import com.norralix.android.wishlist.model.WishlistProduct
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.caldatra.CaldaTraManager
import settings.NNSettingsString
import app.lantatec.LantaTecManager
import app.wishlist.NotificationAction
import app.wishlist.NotificationUpdate
import app.wishlist.WishlistTab
import app.wishlist.WishlistUiBoard
import kotlin.time.Duration.Companion.milliseconds

class WishlistViewModel {

    private suspend fun getWishlistJob(pagination: String) {
        val wishlist = WishlistManager.fetchWishlistPage(pagination)
        if (wishlist == null) {
            setLoggedIn(false)
            showToast(NNSettingsString("WishlistFetchErrorMessage"))
        } else {
            // Only the first page, with empty pagination, sets the wishlist total.
            if (pagination.isEmpty()) {
                _wishlistState.update {
                    it.copy(
                        wishlistTotal = wishlist.count
                    )
                }
            }
            caldaTraPartNumbers = CaldaTraManager.getAllPartNumbers()
            handlePaginatedProducts(wishlist.products, wishlist.key)
        }
        // Cleared on both the failure and success paths.
        loadJob = null
    }

    private suspend fun handleDeletionJob(
        product: WishlistUIProduct,
        undoJob: (() -> Unit)?
    ) {
        //delete locally first then update the wishlist after a certain delay.
        _wishlistState.update {
            val boardId = product.boardId
            var newState: WishlistUIState? = null

            if (boardId != null) {
                val updatedBoards = it.wishlistBoards.map { board ->
                    val deletedProduct = if (board.id == boardId) {
                        board.uiProducts.firstOrNull { uiProduct -> uiProduct.product == product.product }
                    } else null
                    if (deletedProduct != null) {
                        board.copy(
                            count = board.count?.let { count -> (count - 1).coerceAtLeast(0) },
                            uiProducts = if (undoJob != null) board.uiProducts - deletedProduct else board.uiProducts
                        )
                    } else board
                }

                newState = it.copy(wishlistBoards = updatedBoards)
            }

            // The wishlist total is decremented only for a product with no boardId; a board
            // deletion changes only that board's count.
            if (newState == null) {
                newState = it.copy(
                    wishlistTotal = it.wishlistTotal?.let { total -> (total - 1).coerceAtLeast(0) }
                )
            }

            if (undoJob == null) {
                newState = newState.copy(
                    showDeleteBoardAlert = true,
                    snackbar = WishlistSnackbar.ProductDeleted(product),
                )
            }
            newState
        }

        // Without an undo job, the remote delete waits for the snackbar duration, so it starts
        // only after the snackbar period ends.
        if (undoJob == null) {
            delay(snackbarPersistDuration.milliseconds)
            resetBottomSheet()
        }

        deleteRemoteProductAsync(product)

        undoJob?.invoke()

        // The product's deletion-job entry is dropped only after the remote delete and any undo
        // job have run.
        _wishlistState.update {
            val mappedDeletionProducts = it.productDeletionJobMapping.toMutableMap()
            mappedDeletionProducts.remove(product)
            it.copy(productDeletionJobMapping = mappedDeletionProducts)
        }
    }

    private suspend fun handleStockNotification(
        notificationId: String?,
        product: WishlistProduct,
        isAdding: Boolean,
        item: WishlistUIProduct
    ) {
        // Set status
        if (notificationId != null) {
            _wishlistState.update {
                it.copy(
                    dialogStatus =
                        if (isAdding) NotificationUpdate.ADDING_NOTIFICATION
                        else NotificationUpdate.REMOVING_NOTIFICATION
                )
            }
        } else {
            setProductStatus(item, if (isAdding) NotificationAction.ADDING_NOTIFICATION else NotificationAction.REMOVING_NOTIFICATION)
        }

        // A notificationId is used as the SKU; otherwise the product's default SKU is used, with
        // an empty value sent as null.
        var sku = notificationId
        if (notificationId == null) {
            sku = product.defaultSku
            if (sku.isNullOrEmpty()) {
                sku = null
            }
        }

        // Run request
        val wasSuccessful = if (isAdding) {
            LantaTecManager.addWishlistStockNotification(product, sku)
        } else {
            LantaTecManager.deleteWishlistStockNotification(product, sku)
        }

        handleStockNotificationResult(wasSuccessful, item, notificationId, isAdding)
    }

    private suspend fun boardsCollector(boardInfo: WishlistManager.BoardsResult, initialBoardId: String?) {
        _wishlistState.update {
            it.copy(
                isBoardLoading = boardInfo.isBoardLoading,
            )
        }
        // A result with no boards updates only the loading flag and keeps the current boards.
        val boards = boardInfo.boards ?: return

        _wishlistState.update {
            it.copy(
                isBoardLoading = boardInfo.isBoardLoading,
                wishlistBoards = boards.map { board ->
                    WishlistUiBoard(
                        id = board.id,
                        name = board.name,
                        count = board.count,
                        paginationKey = board.paginationKey,
                        uiProducts = mapToUIProducts(board.products, WishlistProductsKey.GotoWishlistBoardProductsKey(board.id)),
                        image = board.image
                    )
                }
            )
        }

        // Tab or board navigation runs only once, on the first board result that carries boards.
        if (!firstLoad) return

        // On the first load, open the requested board if one was given
        if (initialBoardId != null) {
            // An empty initialBoardId opens the boards tab instead of a specific board.
            onWishlistEvent(
                initialBoardId.takeUnless { it.isEmpty() }?.let { WishlistEvent.OpenBoard(it) }
                    ?: WishlistEvent.SelectTab(WishlistTab.BOARDS)
            )
        } else {
            selectTab(WishlistTab.ALL)
        }
        firstLoad = false
    }
}
