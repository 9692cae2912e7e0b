package com.norralix.android.wishlist

/**
 * One-off events for the wishlist screen. TrackingEvent subtypes are also WishlistUiEvents, so one
 * handler receives both.
 */
sealed interface WishlistUiEvent {

    data object GoToBag : WishlistUiEvent
    data class RenameBoard(val boardName: String) : WishlistUiEvent
    data class ShowToast(val message: String) : WishlistUiEvent
    data class GoToPDP(val partNumber: String, val colourName: String?) : WishlistUiEvent
    data object AddToBagSuccess : WishlistUiEvent
    data object AddToBagFailure : WishlistUiEvent

    /** View tracking events. */
    sealed interface TrackingEvent : WishlistUiEvent {
        data object TrackAllItemsView : TrackingEvent
        data class TrackBoardsView(val count: Int) : TrackingEvent
        data object TrackBoardProductsView : TrackingEvent
    }
}
