/*
 * Holds the homescreen UI state in a state flow and handles wishlist toggling, membership, cookie
 * recapture and analytics tracking. Click tracking is sent at once, but module views are buffered.
 * trackModule stores a data layer per module id, and the tracked-id methods mark which modules
 * count as viewed. trackHomescreenViews then sends the stored layers of marked modules and clears
 * the marks and positions. Wishlist state flows in from WishlistManager through the collector
 * started by init, and addRemoveToWishlist updates the UI before the manager call finishes.
 */
package com.norralix.android.homescreen

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.cookies.CookieManager2
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.model.WishlistBaseProduct
import homescreen.HomescreenUIState
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import membership.MembershipManager
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.homescreen.HomescreenViewModel

class SFHomescreenViewModel : HomescreenViewModel(NNSettingsUrl("HomeScreen")) {

    private val _uiState = MutableStateFlow(HomescreenUIState())
    val homescreenUIState: StateFlow<HomescreenUIState> = _uiState.asStateFlow()

    /**
     * Holds the latest module-view data layer for each module id. A later ModuleViewTracking for
     * the same id replaces it, and entries are never removed here, so a layer can be sent again
     * whenever its id is marked again.
     */
    private val moduleDataLayers = mutableMapOf<Int, MutableMap<String, Any>>()
    /**
     * Module ids marked as viewed; only the stored layers for these ids are sent, and the set is
     * emptied after each send.
     */
    private val trackedModuleIds = mutableSetOf<Int>()

    /**
     * Each call launches another collector, so call it once; it mirrors WishlistManager state into
     * the UI state for the life of viewModelScope.
     */
    fun init() {
        viewModelScope.launch {
            WishlistManager.wishlistStateFlow.collect { wishlistState ->
                // Only products without a SKU are tracked by part number
                _uiState.update { state ->
                    state.copy(wishlist = wishlistState.products.mapNotNullTo(HashSet()) { product -> product.partNumber.takeIf { product.sku == null } })
                }
            }
        }
    }

    fun updateMembership(membershipState: MembershipManager.MembershipState) {
        _uiState.update { it.copy(membership = membershipState) }
    }

    /**
     * Merges the new positions into the module's existing set, so stored {0, 1} plus {1, 2} gives
     * {0, 1, 2}; other modules' entries are kept.
     */
    fun addTrackedPositions(moduleId: Int, trackedPositions: Set<Int>) {
        val newPositions = _uiState.value.moduleTrackedPositions.toMutableMap()
        val positions = newPositions[moduleId] ?: setOf()
        _uiState.update { state ->
            newPositions[moduleId] = positions + trackedPositions
            state.copy(moduleTrackedPositions = newPositions)
        }
    }

    fun addTrackedModuleId(id: Int) {
        trackedModuleIds.add(id)
    }

    fun removeTrackedModuleId(id: Int) {
        trackedModuleIds.remove(id)
    }

    fun addTrackedModuleIds(ids: Set<Int>) {
        trackedModuleIds.addAll(ids)
    }

    fun trackModule(trackingType: HomescreenEvent.HomescreenTracking) {
        when (trackingType) {
            is HomescreenEvent.HomescreenTracking.ClickTracking -> {
                val clickEventName = NNSettingsString("TealiumHomescreenClickEventName")
                val analyticsAction = NNSettingsString("TealiumHomescreenPageViewAction")

                trackingType.dataLayer?.let { dataLayer ->
                    dataLayer.toMutableMap<String, Any?>().apply {
                        // putIfAbsent keeps any event names the caller already set and fills only
                        // the missing keys from settings.
                        putIfAbsent("{EVENT_NAME}", clickEventName)
                        putIfAbsent("{GA_EVENT_NAME}", clickEventName)
                        putIfAbsent("{GA_EVENT_CATEGORY}", clickEventName)
                        putIfAbsent("{GA_EVENT_ACTION}", analyticsAction)
                    }.also { clickDataLayer ->
                        TealiumTracker.trackTealiumHomescreenClick(clickDataLayer)
                    }
                }
            }
            is HomescreenEvent.HomescreenTracking.ModuleViewTracking -> {
                // Stores a copy, so the defaults later written by trackHomescreenViews never
                // change the caller's map.
                trackingType.dataLayer?.let { dataLayer ->
                    moduleDataLayers[trackingType.id] = dataLayer.toMutableMap()
                }
            }
        }
    }

    fun trackHomescreenViews() {
        val eventPageName = NNSettingsString("TealiumHomescreenModuleViewEventPageName")
        val eventName = NNSettingsString("TealiumHomescreenPageViewEventName")
        val analyticsAction = NNSettingsString("TealiumHomescreenPageViewAction")

        // The defaults are written into the stored map itself, and a fresh copy of it is passed to
        // the tracker.
        moduleDataLayers.filter { trackedModuleIds.contains(it.key) }.values.forEach { moduleDataLayer ->
            moduleDataLayer.putIfAbsent("{EVENT_NAME}", eventName)
            moduleDataLayer.putIfAbsent("{GA_EVENT_NAME}", eventName)
            moduleDataLayer.putIfAbsent("{GA_EVENT_CATEGORY}", eventName)
            moduleDataLayer.putIfAbsent("{GA_EVENT_ACTION}", analyticsAction)

            TealiumTracker.trackTealiumHomescreenModuleView(eventPageName, this, moduleDataLayer.toMutableMap<String, Any?>())
        }

        // Clears the marked ids and positions but not moduleDataLayers, so nothing is sent again
        // until ids are marked anew.
        clearTrackedModuleData()
    }

    fun clearTrackedModuleData() {
        trackedModuleIds.clear()
        _uiState.update { state ->
             state.copy(moduleTrackedPositions = mapOf())
        }
    }

    fun toggleCookieAlert() = viewModelScope.launch {
        _uiState.update { state ->
            state.copy(recaptureCookies = CookieManager2.shouldRecaptureCookies())
        }
    }

    private fun updateWishlistStatus(wishlist: Set<String>) {
        _uiState.update { it.copy(wishlist = wishlist) }
    }

    fun addRemoveToWishlist(wishlistProduct: WishlistBaseProduct, imageUrl: String?, context: Context) {
        // This snapshot is taken before the coroutine starts, and any failure restores exactly
        // this set.
        val set = _uiState.value.wishlist.toMutableSet()

        viewModelScope.launch {
            if (!WishlistManager.isInWishlist(wishlistProduct)) {

                // If adding is not allowed, the UI state is left unchanged.
                if (WishlistManager.canAddToWishlist(context)) {
                    updateWishlistStatus(set.plus(wishlistProduct.partNumber))

                    val result = WishlistManager.addProduct(wishlistProduct, WishlistManager.WishlistSource.HOMESCREEN_PRODUCT_CAROUSEL, imageUrl)

                    if (result !is WishlistManager.AddProductResult.Success) {
                        updateWishlistStatus(set)
                    }
                }
            } else {
                // The removal is shown at once and rolled back to the snapshot unless the manager
                // returns Success.
                updateWishlistStatus(set.minus(wishlistProduct.partNumber))

                val result = WishlistManager.removeProduct(wishlistProduct, WishlistManager.WishlistSource.HOMESCREEN_PRODUCT_CAROUSEL)

                if (result !is WishlistManager.AddProductResult.Success) {
                    updateWishlistStatus(set)
                }
            }
        }
    }
}
