package com.norralix.android.homescreen

import app.util2.gone
import app.util2.orZero
import app.util2.setWidth
import app.util2.show
import android.content.Context
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import settings.NNSettingsLong
import banners.BannerAdapter
import com.cyrolor.framework.nnhomescreens.model.HomescreenModule
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.cyrolor.framework.nnviews.pageindicators.DotIndicator
import com.norralix.android.R
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.modules.ImpressionTrackable

/**
 * Abstract base class for modules that display horizontally scrolling banners with auto-swipe.
 *
 * Implements `ImpressionTrackable` to support click and view tracking.
 *
 * @param DataType The specific data type expected by the module.
 * @param context The application context.
 * @param dataBaseUrl The base URL for constructing request URLs.
 * @param actionCallback A callback to handle deep link actions on click.
 * @param layoutResource The layout resource ID to inflate for this module.
 */
abstract class EnhancedBannersModule<DataType>(
    context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit, layoutResource: Int
) : BaseModule<DataType>(context, dataBaseUrl, actionCallback), ImpressionTrackable {

    val bannerViewPager: EnhancedBannerViewPager
    val bannerIndicators: DotIndicator
    val bannerAdapter: BannerAdapter<DataType>

    // Set to track analytics events for individual banners within this module.
    override val trackedPositions: MutableSet<Int> = mutableSetOf(DEFAULT_INDEX)

    // Flag to indicate that the module's data has been refreshed and needs to be bound to the view.
    var dataRefreshed = false

    // The delay in milliseconds for the banner auto-swipe functionality.
    open var autoScrollDelay: Long = NNSettingsLong("EnhancedBannerInfiniteScrollDelay", 5000)

    init {
        setWrapContentHeight(true)

        // The layout must be inflated before the findViewById calls, or the non-null views below
        // cannot be found.
        inflateLayout(layoutResource)
        bannerViewPager = findViewById(R.id.bannerViewPager)
        bannerIndicators = findViewById(R.id.bannerIndicators)
        // This runs during base-class construction, before any subclass property initializers, so
        // implementations must not rely on their own fields.
        bannerAdapter = setBannerAdapter(actionCallback)

        bannerViewPager.adapter = bannerAdapter

        // Add a custom listener to manage indicator state and control the auto-swipe timer.
        bannerViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // A null adapter position becomes 0 through orZero, which highlights the first dot.
            override fun onPageSelected(position: Int) = bannerIndicators.refreshDotState(bannerAdapter.actualPosition(position).orZero())

            /**
             * Controls the auto-swiping behavior. When the user is idle (`SCROLL_STATE_IDLE`),
             * the timer starts again. When the user is interacting, the timer is stopped
             * to prevent abrupt movements.
             */
            override fun onPageScrollStateChanged(state: Int) {
                // A programmatic smooth scroll also ends in IDLE. Each auto-swipe therefore posts
                // the next one, and a drag or settle cancels the pending swipe.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    beginAutoSwipe()
                } else {
                    removeCallbacks(autoSwipeRunnable)
                }
            }
        })
    }

    /**
     * Overrides the default data binding to implement the "cache-first" strategy.
     *
     * If a `dataRefreshed` flag has been set (meaning new data was fetched and cached),
     * this method proceeds to bind the module with this new data. Otherwise, it normally
     * returns the existing `moduleShown` status without re-binding the view.
     */
    override fun bindData(moduleData: DataType): Boolean {
        return if (dataRefreshed) {
            // The flag is consumed here, so only the first bind after a fetch rebinds the views.
            dataRefreshed = false
            val moduleShown = bindModuleData(moduleData)
            // The new data may replace every banner, so impression tracking restarts with only the
            // first banner counted as seen.
            trackedPositions.clear()
            trackedPositions.add(DEFAULT_INDEX)
            // Only this path hides the loader that retrieveData shows.
            progress.gone()
            moduleShown
        } else {
            // If no new data was fetched, do nothing. The existing view is still correct.
            moduleShown
        }
    }

    /**
     * Overrides the main `bindModule` lifecycle method to implement the "cache-first" strategy for this module type.
     *
     * The workflow is:
     * 1. Set initial layout properties (size, weight).
     * 2. If `forceUpdate` is set, clear it and call `retrieveData()` to fetch fresh data without using the cache.
     * 3. Otherwise, if data exists in the cache, bind it immediately and call `retrieveData()` when the reload time has passed.
     * 4. If there was no cache to begin with, call `retrieveData()` to populate the view for the first time.
     */
    override fun bindModule(module: HomescreenModule) {
        this.module = module

        // A non-positive ratio means no ratio is set. A positive ratio does not switch
        // wrap-content off here.
        if (module.aspectRatio <= 0.0) {
            setWrapContentHeight(true)
        }

        // A zero width plus a weight lets the parent LinearLayout share width by module.width. The
        // cast fails under any other parent type.
        view.setWidth(0)
        (view.layoutParams as LinearLayout.LayoutParams).weight = module.width

        if (module.forceUpdate) {
            // The flag is cleared first, so later binds go back to the cache path.
            module.forceUpdate = false
            // Fetch fresh data, skipping the cache.
            retrieveData()
            return
        }
        // The cache is bound first, then refreshed once the reload time has passed. A
        // reloadTimeMillis of -1000 skips the refresh. For example, with lastLoad 10000 and a
        // reload time of 60000, the refresh starts after 70000.
        cacheData?.let {
            // Cache exists, bind it immediately for a fast UI.
            this.handleBindResult(this.bindData(it))
            // Then, check if a periodic background refresh is due.
            if (module.reloadTimeMillis != -1000L && ((this.lastLoad + module.reloadTimeMillis) < System.currentTimeMillis())) {
                // Fetch fresh data from the network in the background for updates.
                retrieveData()
            }
        } ?: retrieveData() // If no cache exists, fetch data for the first time.
    }

    /**
     * Called to bind the module's data to its views.
     *
     * @param moduleData The module's data.
     * @return `true` if the module should be displayed, `false` otherwise.
     */
    abstract fun bindModuleData(moduleData: DataType): Boolean

    /**
     * Initiates the process of data retrieval from the module's data source.
     */
    abstract fun retrieveModuleData()

    /**
     * Associates an adapter with the ViewPager. Must be implemented by subclasses.
     *
     * @param actionCallback The function to handle deep linking when a banner is clicked.
     * @return An initialized adapter for the banner pager.
     */
    abstract fun setBannerAdapter(actionCallback: (String) -> Unit): BannerAdapter<DataType>

    /**
     * The progress layout shown while the module's data loads.
     */
    abstract val progress: RelativeLayout

    override val recyclerView: RecyclerView?
        get() {
            return super<ImpressionTrackable>.recyclerView
        }

    /**
     * Starts or restarts the auto-swipe timer.
     */
    fun beginAutoSwipe() {
        // Removing first means repeated calls leave at most one pending swipe.
        removeCallbacks(autoSwipeRunnable)
        // A delay of zero or less turns auto-swipe off, and any pending swipe has already been
        // removed. The default is 5000 ms after the pager goes idle.
        if (autoScrollDelay <= 0) return
        postDelayed(autoSwipeRunnable, autoScrollDelay)
    }

    /**
     * Gets the module's ID for tracking and analytics purposes.
     */
    override val moduleId: Int?
        get() = module?.id

    /**
     * Indicates that the module's data needs to be refreshed from the source.
     */
    override fun retrieveData() {
        // Set before fetching, so the next bindData call rebinds instead of keeping the current
        // views.
        dataRefreshed = true
        progress.show()
        retrieveModuleData()
    }

    /**
     * Creates an analytics event when a banner is clicked.
     */
    fun trackBannerClick(viewName: String, clickData: HeadlessClickData) {
        // A click is tracked only when both the view name and the action are non-empty.
        if (viewName.isEmpty() || clickData.action.isEmpty()) return
        trackClick(clickData)
    }

    /**
     * Executes the automatic swiping action.
     */
    var autoSwipeRunnable: Runnable = Runnable {
        // Stateful media is updated only when superBanners has an entry at the current banner
        // index.
        bannerAdapter.superBanners[bannerAdapter.actualPosition(bannerViewPager.currentItem).orZero()]?.let {
            bannerAdapter.updateStatefulMedia(bannerViewPager.currentItem)
        }
        // ViewPager clamps a target past the last page, so the pager cannot advance beyond its
        // count.
        bannerViewPager.setCurrentItem(bannerViewPager.currentItem + 1, true)
    }

    override fun trackClick(data: HeadlessClickData) {
        super<ImpressionTrackable>.trackClick(data)
    }

    /**
     * Aggregates all the information about the currently visible banners for an analytics "view" event.
     *
     * @return A map containing the lists of images, labels, and positions.
     */
    override fun trackView(): Map<String, Any> {
        return super<ImpressionTrackable>.trackView()
    }

    companion object {
        /**
         * The first banner is counted as seen from the start.
         */
        private const val DEFAULT_INDEX = 0
    }
}
