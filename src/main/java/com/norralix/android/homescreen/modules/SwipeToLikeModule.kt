/*
 * Shows products from a configured product list as swipeable cards, leaving out any product
 * already in the wishlist, and lets a shake undo the last swipe. retrieveData fetches a
 * ProductList, filters it through WishlistManager inside its own callback, and hands the remaining
 * products to the module's onResponse. bindData then gives the card container its data and
 * callback, wires the buttons and starts shake detection. The shared ShakeDetector is stopped in
 * init, at the start of each fetch, on hide and on detach. It is started only after a successful
 * bind, or on reattach when cached data exists and the module is shown. A touch sends an
 * engagement event once, guarded by a flag on the card container.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.view.LayoutInflater
import android.view.MotionEvent
import app.util2.goneIf
import app.util2.showIf
import com.framework.core.network.base.ModuleResponseCallback
import com.framework.core.network.base.requests.ModuleRequests
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.shop.productlist.model.ProductList
import com.norralix.android.swipetolike.cards.SwipeToLikeCardContainer
import com.shop.app.actions.buildAction
import com.shop.app.databinding.ModuleSwipeToLikeBinding
import settings.NNSettingsInt
import settings.NNSettingsString
import settings.NNSettingsUrl
import com.shop.app.helpers.sendHomePageTrackingInfoWith
import com.shop.app.homescreen.modules.TrackableModule
import com.shop.app.swipetolike.listeners.TrackableListener
import com.shop.app.tracking.ErrorLogger
import com.shop.app.tracking.TealiumTracker
import com.shop.app.wishlist.WishlistManager
import com.squareup.seismic.ShakeDetector
import SwipeToLikeClickListener

/**
 * Homescreen module that lets the user swipe through products that are not yet in the wishlist.
 */
class SwipeToLikeModule(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit
) : BaseModule<List<ListProduct>>(context, dataBaseUrl, actionCallback), ShakeDetector.Listener, TrackableListener, TrackableModule {

    private val binding = ModuleSwipeToLikeBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * One detector instance is created here and reused; startShakeListener and stopShakeListener
     * only toggle it.
     */
    private var shakeListener: ShakeDetector = ShakeDetector(this).apply { setSensitivity(11) }

    override val trackedItems: MutableSet<Map<String, Any?>> = mutableSetOf()
    override val source: List<String>
        get() = listOf()
    override val description: String
        get() = module?.description.orEmpty()

    init {
        layout = binding.root
        setWrapContentHeight(true)
        // Calls the base hideModule directly rather than this class's override, then stops the
        // detector explicitly on the next line.
        super.hideModule()
        stopShakeListener()
    }

    // <editor-fold desc="Overrides">

    override fun trackView() = trackStaticView(description, module?.action)

    override fun trackClick(product: ListProduct) {
        // Reports the click under the module description with a GOTO_PRODUCT action built from the
        // product's partNumber.
        trackClick(module?.description.orEmpty(), buildAction("GOTO_PRODUCT", product.partNumber))
    }

    override fun retrieveData() {
        // Stopping first means a shake cannot undo on stale cards while the new list loads;
        // bindData restarts detection.
        stopShakeListener()

        // Use 'all new in' product list
        val id = NNSettingsString("AllNewInProductListId", "all-new-in")
        val action = NNSettingsUrl("ProductList", mapOf("{ID}" to id))

        ModuleRequests.Builder(ProductList::class.java)
            .setUrl(action)
            .setResponseCallback(object : ModuleResponseCallback {
                override fun onResponse(productList: Any?) {
                    // Keeps only products that are not in the wishlist; for example, 10 fetched
                    // with 3 wishlisted leaves 7. If every product is wishlisted, bindData
                    // receives an empty list and returns false.
                    val products = (productList as ProductList).productsList.filterNot { WishlistManager.isInWishlist(it) }

                    this@SwipeToLikeModule.onResponse(products)
                }
            })
            .setDisplayCallback(this)
            .setCacheTime(NNSettingsInt("ProductListFileCacheTime"))
            .go()
    }

    override fun bindData(moduleData: List<ListProduct>): Boolean {
        val products = moduleData as List<ListProduct>
        val isEmpty = products.isEmpty()

        // Past this point products is non-empty, so the checks below hide the nothing-to-show edit
        // button and keep the CTA and edit buttons visible.
        if (isEmpty) return false

        binding.cardContainer.moduleData = module
        binding.cardContainer.callback = this
        binding.cardContainer.mode = SwipeToLikeCardContainer.DisplayMode.HOMESCREEN
        // The container gets a mutable copy, a list of its own separate from moduleData.
        binding.cardContainer.products = products.toMutableList()
        binding.moduleUndoButton.setOnClickListener(SwipeToLikeClickListener(0, this))
        binding.moduleYellowCtaButton.setOnClickListener(SwipeToLikeClickListener(1, this))

        val onClickListener = SwipeToLikeClickListener(2, this)
        binding.moduleEditButton.setOnClickListener(onClickListener)
        // Both edit buttons share one listener instance, so they trigger the same handling.
        binding.moduleNothingToShowEditButton.setOnClickListener(onClickListener)

        binding.moduleNothingToShowEditButton.showIf { products.isEmpty() }
        binding.moduleYellowCtaButton.goneIf { products.isEmpty() }
        binding.moduleEditButton.goneIf { products.isEmpty() }

        // Shake detection starts only after the cards are populated, so undo always has cards to
        // act on.
        startShakeListener()

        return true
    }

    override fun actionToDetail(action: String) = com.shop.app.helpers.actionToDetail(action)

    override fun hideModule() {
        super.hideModule()
        // Also stops the detector, so a hidden module no longer reacts to shakes.
        stopShakeListener()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the detector when the view leaves the window, so it does not keep listening while
        // off screen.
        stopShakeListener()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detection restarts only if data was cached and the module is shown, so an empty or
        // hidden module stays silent after reattach.
        if (cacheData != null && moduleShown) {
            startShakeListener()
        }
    }

    override fun hearShake() {
        binding.cardContainer.undoLastAction() // Shake to undo
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The flag lives on the card container, so the event fires on the first touch the
        // container sees and not again while the flag stays true.
        if (!binding.cardContainer.engagementTracked) {
            ErrorLogger.trackSTLHomeScreenEngagement()
            val promoName = NNSettingsString("HomescreenTealiumEngagementEventName")

            TealiumTracker.trackHomescreenTealium(promoName, this, mutableMapOf(
                "{PROMO_NAME}" to promoName,
                "{EVENT_DETAILS}" to listOf(description),
                "{SLIDER_FRIENDLY}" to listOf(description)
            ))

            binding.cardContainer.engagementTracked = true // Track engagement only once
        }

        // Tracking does not consume the touch; the base class still decides what the event
        // returns.
        return super.onTouchEvent(event)
    }

    // </editor-fold>

    /**
     * Sends homepage tracking info for this module.
     */
    internal fun sendHomePageTracking(action: String, label: String, position: Int) {
        // The class's simple name is passed as the module name along with the given position,
        // label and action.
        sendHomePageTrackingInfoWith(position, javaClass.simpleName, label, action, false, module)
    }

    private fun startShakeListener() {
        (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.let { shakeListener.start(it) }
    }

    private fun stopShakeListener() {
        shakeListener.stop()
    }

}
