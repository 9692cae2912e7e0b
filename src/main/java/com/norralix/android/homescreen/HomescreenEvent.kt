/*
 * Events the homescreen sends to its view model: cookie recapture, carousel CTA clicks, wishlist
 * toggles, newly seen item positions per module, and analytics tracking that carries an optional
 * data layer map.
 */
package com.norralix.android.homescreen

import com.norralix.android.wishlist.model.WishlistBaseProduct

sealed interface HomescreenEvent {

    data object CookiesCaptured: HomescreenEvent

    data class ProductCarouselCtaClicked(val action: String): HomescreenEvent
    data class WishlistAddRemove(val product: WishlistBaseProduct, val imageUrl: String?): HomescreenEvent

    data class ModuleTrackedPositionsAdded(val moduleId: Int, val trackedPositions: Set<Int>): HomescreenEvent

    /**
     * A null data layer means trackModule neither sends nor stores anything for the event.
     */
    sealed class HomescreenTracking(val dataLayer: Map<String, Any>?): HomescreenEvent {
        open class ClickTracking(dataLayer: Map<String, Any>?): HomescreenTracking(dataLayer)
        /**
         * A click on a link-columns category or one of its links, tracked like any other click.
         */
        class LinkColumnsClick(val category: String, val categoryPosition: Int, dataLayer: Map<String, String>): ClickTracking(dataLayer)
        /**
         * Stored per module id by trackModule rather than sent at once.
         */
        class ModuleViewTracking(val id: Int, dataLayer: Map<String, Any>?): HomescreenTracking(dataLayer)
    }
}
