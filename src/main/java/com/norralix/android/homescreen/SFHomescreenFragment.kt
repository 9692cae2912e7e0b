/*
 * Shows a homescreen through the base fragment and, when the ShouldTrackHomeScreenScroll setting
 * is on, records which modules were on screen enough to count as viewed. Scroll callbacks and
 * trackVisibleModules feed trackModuleIfVisible, which stores qualifying modules in trackedModules
 * by module id. onPause sends one Tealium event per stored module and empties the map, and
 * onResume arms pendingPageCheck so the first drag afterwards records what is visible again.
 * Country and language events become homescreen refresh events, and a Main-dispatcher job ties the
 * wishlist fetch to the fragment's lifetime.
 */
package com.norralix.android.homescreen

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import application.SFApplication
import com.cyrolor.framework.nnhomescreens.HomescreenFragment
import com.cyrolor.framework.nnhomescreens.model.Homescreen
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.norralix.android.R
import com.norralix.android.homescreen.modules.ImpressionTrackable
import com.norralix.android.wishlist.WishlistManager
import app.compose.extensions.postEvent
import app.util2.orZero
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locale.CountrySelectedEvent
import locale.LanguageSelectedEvent
import org.greenrobot.eventbus.Subscribe
import refresh.HomescreenRefreshEvent
import settings.NNSettingsBool
import settings.NNSettingsString
import settings.NNSettingsUrl

class SFHomescreenFragment : HomescreenFragment(), CoroutineScope {

    companion object {
        /**
         * Packs the settings into the arguments bundle; the URL defaults read settings whose keys
         * are built by putting definitionKey in place of {DEFINITION_KEY}.
         */
        fun newInstance(
            definitionKey: String,
            layoutUrl: String = NNSettingsUrl(HomescreenFragment.replaceWithDefinitionKey("{DEFINITION_KEY}LayoutURL", definitionKey)),
            dataBaseUrl: String = NNSettingsUrl(HomescreenFragment.replaceWithDefinitionKey("{DEFINITION_KEY}BaseURL", definitionKey)),
            layoutRes: Int = R.layout.fragment_homescreen
        ): SFHomescreenFragment {
            return SFHomescreenFragment().apply {
                arguments = bundleOf(
                    "ARG_DEFINITION_KEY" to definitionKey,
                    "ARG_LAYOUT_URL" to layoutUrl,
                    "ARG_BASE_URL" to dataBaseUrl,
                    "ARG_LAYOUT_RES" to layoutRes
                )
            }
        }
    }

    /**
     * Null until the recycler's first global layout; orZero makes it 0 in the downward visibility
     * test.
     */
    private var recyclerHeight: Int? = null
    /**
     * Set by onResume and cleared on the next drag, so one full visibility pass runs after each
     * resume.
     */
    private var pendingPageCheck = false
    private var lastTrackedPosition = 0
    /**
     * Keyed by module id, so a module seen repeatedly between pauses is reported once.
     */
    private val trackedModules = mutableMapOf<Int, BaseModule>()

    private val job: Job by lazy { Job() }

    /**
     * Coroutines started with launch run on the UI thread and stop when onDestroy cancels the job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun displayHomescreen(homescreen: Homescreen) {
        super.displayHomescreen(homescreen)

        if (NNSettingsBool("ShouldTrackHomeScreenScroll")) {
            // Waits for a layout pass so the recycler has a height; the listener removes itself
            // after attaching the scroll listener.
            homescreenRecycler?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        homescreenRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                            override fun onScrollStateChanged(
                                recyclerView: RecyclerView,
                                newState: Int
                            ) {
                                super.onScrollStateChanged(recyclerView, newState)

                                if (pendingPageCheck && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                                    trackVisibleModules()
                                    pendingPageCheck = false
                                }
                            }

                            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(recyclerView, dx, dy)

                                @Suppress("NAME_SHADOWING") val recyclerView = (recyclerView.layoutManager as LinearLayoutManager)
                                // Scrolling down checks the item entering at the bottom, otherwise
                                // the one at the top; on an empty list the position is -1,
                                // findViewByPosition gives null and nothing happens.
                                val position = if (dy > 0) {
                                    recyclerView.findLastVisibleItemPosition()
                                } else {
                                    recyclerView.findFirstVisibleItemPosition()
                                }
                                val view = recyclerView.findViewByPosition(position)

                                view?.let {
                                    // Keeps the same edge item from being rechecked on every
                                    // scroll frame once it has passed.
                                    if (lastTrackedPosition != position
                                        && trackModuleIfVisible(it, dy > 0)
                                    ) {
                                        lastTrackedPosition = if (dy > 0) {
                                            recyclerView.findLastVisibleItemPosition()
                                        } else {
                                            recyclerView.findFirstVisibleItemPosition()
                                        }
                                    }
                                }
                            }
                        })


                        homescreenRecycler?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        homescreenRecycler?.height?.let { recyclerHeight = it }
                    }
                })

            trackVisibleModules()
        }
    }

    // A module counts as seen once more than a third of its height is on screen
    private fun trackModuleIfVisible(view: View, scrollingDown: Boolean): Boolean {
        // Upward, the bottom edge must sit more than a third of the view's height below the list
        // top. Downward, the space from the top edge to the recycler bottom must exceed that
        // third: with height 300 and recyclerHeight 1000, top 850 leaves 150 > 100 and passes,
        // while top 950 leaves 50 and fails.
        if (!(!scrollingDown && view.bottom > 0 && view.bottom > view.height / 3)
            && !(scrollingDown && view.top > 0 && recyclerHeight.orZero() - view.top > view.height / 3)
        ) return false

        val module = view as? BaseModule
        val moduleId = (view as? ImpressionTrackable)?.moduleId
        // A view that passes but is not both BaseModule and ImpressionTrackable still returns true
        // without being stored.
        if (module != null && moduleId != null) {
            trackedModules[moduleId] = module
        }
        return true
    }

    @Subscribe
    fun onCountrySelectedEvent(event: CountrySelectedEvent) {
        postEvent(HomescreenRefreshEvent())
    }

    @Subscribe
    fun onLanguageSelectedEvent(event: LanguageSelectedEvent) {
        // A country event always refreshes; a language event refreshes only when
        // hasLanguageChanged is true.
        if (event.hasLanguageChanged()) postEvent(HomescreenRefreshEvent())
    }

    override fun onPause() {
        super.onPause()
        // Captures what is on screen now, before the map is reported and cleared.
        trackVisibleModules()
        val tealiumName = SFApplication.instance.tealiumTaggingRules.getTaggingName(this@SFHomescreenFragment).orEmpty()
        val eventName = NNSettingsString("TealiumHomescreenPageViewEventName")

        // A null from trackView is skipped; each map is copied so the three name keys can be set
        // to the configured event name.
        trackedModules.values.mapNotNull { (it as? ImpressionTrackable)?.trackView()?.toMutableMap() }.forEach { data ->
            data["{EVENT_NAME}"] = eventName
            data["{GA_EVENT_NAME}"] = eventName
            data["{GA_EVENT_CATEGORY}"] = eventName

            SFApplication.instance.trackTealiumHomescreenModuleView(tealiumName, this, data)
        }
        trackedModules.clear()
    }

    override fun onResume() {
        super.onResume()
        pendingPageCheck = true

        launch {
            WishlistManager.instance.retrieveWishlist()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    private fun trackVisibleModules() {
        val layoutManager = (homescreenRecycler?.layoutManager as? LinearLayoutManager) ?: return
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        (firstVisible..lastVisible).forEach { position ->
            val view = layoutManager.findViewByPosition(position) as? BaseModule ?: return@forEach
            // The last of several visible items gets the top-edge test and the others the
            // bottom-edge test: with items 3 to 6 shown, 6 is tested downward and 3 to 5 upward,
            // and a lone visible item is tested upward.
            val scrollingDown = (firstVisible..lastVisible).count() > 1 && position == lastVisible
            trackModuleIfVisible(view, scrollingDown)
        }
    }
}
