/*
 * Extends the shared banner carousel with impression and click tracking. On each page change it
 * maps the adapter position back to the real banner index, tracks the carousel view and adds the
 * results to trackedItems. performAction runs the base behaviour and then tracks a click for each
 * cached image whose action matches.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.cyrolor.framework.nnhomescreens.modules.banners.BannersModule
import com.cyrolor.framework.nnviews.pageindicators.BasePageIndicator
import com.norralix.android.R
import app.util2.show

@SuppressLint("ViewConstructor")
open class SFBannerModuleView(context: Context, dataBaseUrl: String = "", actionCallback: (String) -> Unit) : BannersModule(context, dataBaseUrl, actionCallback), ImpressionTrackable {

    /**
     * One entry per banner image, its action string, in image order.
     */
    override val source: List<String>
        get() = images.map { it.action }

    override val description: String
        get() = module?.description.orEmpty()
    
    /**
     * A linked set keeps insertion order and does not add an equal map twice when a page is shown
     * again.
     */
    override val trackedItems = linkedSetOf<Map<String, Any>>()

    init {
        findViewById<BasePageIndicator>(R.id.pageIndicator).show()
        bannerCarousel.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val eventsInView = trackCarouselView(description, null, getBannerActualPosition(position))
                trackedItems.addAll(eventsInView)
            }
        })
    }

    // With infinite scroll the adapter holds an extra item at each end; map back to the real banner index
    private fun getBannerActualPosition(position: Int): Int {
        var currentItem = position
        val carouselLength = bannerAdapter.itemCount
        // Example with three banners and five adapter items: position 4 maps to 0, position 0 to 2
        // and position 2 to 1. A single-item carousel keeps its position unchanged.
        if (bannerAdapter.infiniteScrollEnabled && carouselLength > 1) {
            currentItem = when (position) {
                carouselLength - 1 -> 0
                0 -> carouselLength - 3
                else -> position - 1
            }
        }
        return currentItem
    }

    override fun performAction(action: String?) {
        // The base action runs first, and tracking follows.
        super.performAction(action)

        // If several cached images share the action, each one is tracked with its own index; a
        // null or empty action tracks nothing.
        cacheData?.images?.forEachIndexed { index, image ->
            if (image.action == action) {
                if (SFBannerModuleView::class.java.name.isNotEmpty() && !action.isNullOrEmpty()) trackClick(description, action, index)
            }
        }
    }
}
