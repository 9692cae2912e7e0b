/*
 * Events for the wishlist UI: navigation, toasts, add-to-bag outcomes and analytics tracking.
 * Link-tracking events each pair a constructor trackMap with a fixed eventName key; view-tracking
 * events carry no map, and TrackBoardsView carries only a board count.
 */
package com.norralix.android.wishlist

sealed interface WishlistUiEvent {

    data object GoToBag : WishlistUiEvent
    data class RenameBoard(val boardName: String) : WishlistUiEvent
    data class ShowToast(val message: String) : WishlistUiEvent
    /**
     * colourName may be null, so the PDP target can be a part number alone.
     */
    data class GoToPDP(val partNumber: String, val colourName: String?) : WishlistUiEvent
    data object AddToBagSuccess : WishlistUiEvent
    data object AddToBagFailure : WishlistUiEvent
    /**
     * Unlike the two add-to-bag outcome objects, this one carries message text.
     */
    data class AddToBag(val message: String) : WishlistUiEvent

    /**
     * Tealium link events: trackMap holds the products' data layer, one value per product under
     * each key; eventName is the settings key of the event name.
     */
    sealed interface TrackingLinkEvent : WishlistUiEvent {
        val trackMap: Map<String, List<String>>
        val eventName: String
    }

    /** View tracking events. */
    sealed interface TrackingEvent : WishlistUiEvent {
        data object TrackAllItemsView : TrackingEvent
        data class TrackBoardsView(val count: Int) : TrackingEvent
        data object TrackBoardProductsView : TrackingEvent

        data class AddToBagEvent(override val trackMap: Map<String, List<String>>) : TrackingLinkEvent {
            /**
             * A body getter, so the key stays out of equals, hashCode and copy; two such events
             * compare by trackMap alone.
             */
            override val eventName get() = "TealiumWishlistAddToBagEventName"
        }
        data class RemoveFromWishlist(override val trackMap: Map<String, List<String>>) : TrackingLinkEvent {
            override val eventName get() = "TealiumWishlistRemoveProductEventName"
        }
        data class WishlistProductImpression(override val trackMap: Map<String, List<String>>) : TrackingLinkEvent {
            override val eventName get() = "TealiumWishlistProductImpressionEventName"
        }

        /**
         * An extra sealed level, so a when can match every item-level link event in one branch.
         */
        sealed interface WishlistItemEvent : TrackingLinkEvent {
            data class WishlistItemGotoPdpClicked(override val trackMap: Map<String, List<String>>) : WishlistItemEvent {
                override val eventName get() = "TealiumWishlistProductClickEventName"
            }
        }
    }
}
