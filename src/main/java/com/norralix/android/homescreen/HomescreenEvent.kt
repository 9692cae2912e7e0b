package com.norralix.android.homescreen

import com.norralix.android.wishlist.model.WishlistBaseProduct

sealed interface HomescreenEvent {

    data object CookiesCaptured: HomescreenEvent

    data class ProductCarouselCtaClicked(val action: String): HomescreenEvent
    data class WishlistAddRemove(val product: WishlistBaseProduct, val imageUrl: String?): HomescreenEvent

    data class ModuleTrackedPositionsAdded(val moduleId: Int, val trackedPositions: Set<Int>): HomescreenEvent

    /**
     * A null dataLayer means trackModule neither sends nor stores anything for this event.
     */
    sealed class HomescreenTracking(val dataLayer: MutableMap<String, Any>?): HomescreenEvent {
        class ClickTracking(dataLayer: MutableMap<String, Any>?): HomescreenTracking(dataLayer)
        /**
         * id keys the stored data layer, so a later event with the same id replaces it.
         */
        class ModuleViewTracking(val id: Int, dataLayer: MutableMap<String, Any>?): HomescreenTracking(dataLayer)
    }
}
