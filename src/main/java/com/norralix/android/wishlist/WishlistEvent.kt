/*
 * Declares every event the wishlist code can emit as a sealed hierarchy, so a `when` over
 * WishlistEvent can be exhaustive without an else branch. Item-level events sit under a nested
 * sealed interface, so a handler can match them as one group or one by one. Each event is a data
 * class or a data object, so events with equal payloads compare equal.
 */
package com.norralix.android.wishlist

import app.wishlist.EntryEnum
import app.wishlist.WishlistTab
import app.wishlist.WishlistUiBoard
import com.norralix.android.wishlist.model.WishlistColour
import com.norralix.android.wishlist.model.WishlistProduct
import com.norralix.android.wishlist.model.WishlistResponseVariant

sealed interface WishlistEvent {
    /**
     * Events raised by individual products in the wishlist
     */
    sealed interface WishlistItemEvent : WishlistEvent {
        data class WishlistItemGotoPdpClicked(val wishlistUIProduct: WishlistUIProduct) : WishlistItemEvent

        data class WishlistItemViewed(val wishlistUIProduct: WishlistUIProduct) : WishlistItemEvent
    }

    data class SetWishlistTab(val tab: WishlistTab) : WishlistEvent
    /**
     * The page is nullable, so null is a valid payload that handlers must accept.
     */
    data class SetSelectorPage(val page: EntryEnum?) : WishlistEvent
    data class DeleteProduct(val wishlistUIProduct: WishlistUIProduct) : WishlistEvent
    /**
     * Carries the whole WishlistUIProduct rather than only an identifier.
     */
    data class UndoDeleteProduct(val wishlistUIProduct: WishlistUIProduct) : WishlistEvent
    data class SetWishlistPageType(val page: WishlistBoardProductsRoute) : WishlistEvent
    data class LoadWishlistBoardProducts(val board: WishlistUiBoard) : WishlistEvent
    data object LoadWishlistProducts : WishlistEvent
    data class StockNotificationPermissionsCTAClicked(val wishlistUIProduct: WishlistUIProduct) : WishlistEvent
    data class PrimaryCTAClicked(val wishlistUIProduct: WishlistUIProduct) : WishlistEvent
    data object GoToBag : WishlistEvent
    data class SelectVariant(val selectedVariant: WishlistResponseVariant) : WishlistEvent
    data class SelectColour(val selectedColour: WishlistColour) : WishlistEvent
    data class BottomSheetCTAClicked(val wishlistUIProduct: WishlistUIProduct) : WishlistEvent
    data class GoToPDP(val wishlistProduct: WishlistProduct) : WishlistEvent
    data object CancelStockNotification : WishlistEvent
    data object CloseSyncSnackBar : WishlistEvent
    data object ShowCreateRenameWishlistBottomSheet : WishlistEvent
    /**
     * One event type with a Boolean covers both the true and false cases.
     */
    data class ShowDeleteBoardAlert(val show: Boolean) : WishlistEvent
    data class CreateBoard(val boardName: String) : WishlistEvent
    data class DeleteBoard(val boardId: String) : WishlistEvent
    /**
     * Needs both the board id and the new name, unlike CreateBoard, which takes only a name.
     */
    data class RenameBoard(val boardId: String, val boardName: String) : WishlistEvent
    data class GotoWishlistBoardProducts(val boardId: String) : WishlistEvent
}
