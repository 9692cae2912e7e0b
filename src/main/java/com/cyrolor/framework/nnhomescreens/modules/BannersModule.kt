/*
 * Shows banner images in a ViewPager carousel with page indicators, scales its height to the
 * screen width and advances the pages on a timer. Images arrive either from bindData, fed by the
 * module's own API request, or from init with banner ids, which looks them up in BannerManager and
 * downloads the banners when none is found. Both paths set images, scale the height, build the
 * adapter and start the auto-swipe. Auto-swipe is a Timer whose task posts a Runnable to the
 * view's queue. Visibility changes and detaching start or stop it.
 */
package com.cyrolor.framework.nnhomescreens.modules

import app.mapping.SettingsManager
import app.library.core.homescreens.R
import app.library.core.homescreens.banners.BannerManager
import app.library.core.homescreens.network.ApiRequestFactory
import app.library.core.homescreens.ui.carousel.adapter.BannerPagerAdapter
import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnhomescreens.banners.model.Banners
import com.cyrolor.framework.nnhomescreens.model.BannerModel
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators
import app.util2.gone
import app.util2.orZero
import app.util2.setHeight
import app.util2.show
import java.util.Timer
import java.util.TimerTask

/**
 * This view is meant for banners.
 */
class BannersModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) :
    BaseModule<BannerModel>(context, dataBaseUrl, actionCallback) {

    /**
     * Delay in milliseconds, defaulting to 5000, used both as the first delay and as the period of
     * the swipe timer.
     */
    val autoSwipeDelay: Long =
        SettingsManager.getInstance().getInteger("BannerSwipeDelay", 5000).toLong()
    var autoSwipeTimer: Timer? = null
    var autoSwipeRunnable: Runnable? = null
    /**
     * Banner images currently shown; setAdapter, startAutoSwipe and onVisibilityChanged all read
     * this list.
     */
    var images: List<Banner.Image> = emptyList()

    init {
        wrapContentHeight = true
        inflateLayout(R.layout.module_banners)
    }

    // The views can only be looked up once the layout is inflated
    val bannerCarousel: ViewPager = findViewById(R.id.banner_viewpager)
    val bannerIndicators: NNPagerIndicators = findViewById(R.id.banner_indicators)

    init {
        // The carousel and indicators stay hidden until setAdapter has images to show.
        bannerCarousel.gone()
        bannerIndicators.gone()
    }

    fun applyScaledHeight(height: Int, width: String?) {
        // Multiplies the height by the screen width over the banner's design width, or 320 when
        // the width is missing or not a number. For example, height 100 with width "320" on a 1080
        // px screen gives 100 × 3.375 = 337.
        val scaledHeight = (height * (context.resources.displayMetrics.widthPixels / (width?.toFloatOrNull() ?: 320f))).toInt()
        // A zero or negative result leaves the current height unchanged.
        if (scaledHeight > 0) {
            setHeight(scaledHeight)
        }
    }

    /**
     * Initialize the banners module by banner ids
     */
    fun init(vararg bannerIds: String) {
        val banner = BannerManager.getInstance().getBanner(*bannerIds)
        // A found banner with no images yields Unit, not null, so no download starts and nothing
        // is shown.
        banner?.let { if (it.images.isNotEmpty()) init(it) } ?: run {
            BannerManager.getInstance().downloadBanners(SettingsManager.getInstance().getUrl("BannersUrl"),
                object : BannerManager.BannerDownloadListener {
                    override fun onBannerDownloadResponse(banners: Banners?) {
                        BannerManager.getInstance().getBanner(*bannerIds)?.let {
                            if (it.images.isNotEmpty()) {
                                init(it)
                            }
                        }
                    }

                    // Download errors are ignored, so the carousel stays hidden.
                    override fun onBannerDownloadErrorResponse(e: Throwable?) {

                    }
                })
        }
    }

    fun init(banner: Banner) {
        // Uses the tallest image's height when it is positive, otherwise the banner's height
        // string, or 0 if that is not a number. For example, images all at height 0 with banner
        // height "150" give 150.
        val maxHeight = banner.images
            .maxByOrNull { it.height }?.height?.takeIf { it.orZero() > 0 }
            ?: banner.height.toIntOrNull().orZero()
        applyScaledHeight(maxHeight, banner.width)
        images = banner.images
        val imageUrl = SettingsManager.getInstance().getUrl("BannerImageUrl")
        setAdapter(imageUrl)
        startAutoSwipe()
    }

    private fun setAdapter(imageUrl: String) {
        if (images.isNotEmpty()) {
            val adapter = BannerPagerAdapter(
                bannerCarousel.context,
                images,
                imageUrl
            ) { action -> performAction(action) }
            with(bannerCarousel) {
                // Starts from the first page before the new adapter is attached.
                currentItem = 0
                setAdapter(adapter)
                show()
            }
            // Indicators are only shown when there is more than one page to switch between.
            if (images.size > 1) {
                bannerIndicators.setViewPager(bannerCarousel)
                bannerIndicators.show()
            }
        }
    }

    override fun showModule() {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoSwipe()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            View.VISIBLE -> {
                // Auto-swipe only resumes when there is more than one image to cycle through.
                if (images.size > 1) {
                    startAutoSwipe()
                }
            }
            View.INVISIBLE, View.GONE -> stopAutoSwipe()
        }
    }

    override fun retrieveData() {
        ApiRequestFactory.init(BannerModel::class.java).apply {
            url = getDataUrl()
            listener = this@BannersModule
            errorHandler = this@BannersModule
            // Caches the response for the module's reload time, or 0 when no module is set.
            cacheTimeMillis = this@BannersModule.module?.reloadTimeMillis.orZero()
        }.go()
    }

    fun setBanner(vararg bannerIds: String) {
        init(*bannerIds)
    }

    fun startAutoSwipe() {
        // Stopping first keeps repeated calls from leaving extra timers or page listeners running.
        stopAutoSwipe()

        // The runnable uses this count taken at start, not later changes to images.
        val imagesSize = images.size

        autoSwipeRunnable = Runnable {
            val position = bannerCarousel.currentItem
            // Wraps from the last page to the first, so with 3 images, page 2 goes to 0.
            if (position == imagesSize - 1) {
                bannerCarousel.setCurrentItem(0, true)
            } else {
                bannerCarousel.setCurrentItem(position + 1, true)
            }
        }

        autoSwipeTimer = Timer()
        // TimerTask runs on the Timer's background thread, so it posts the runnable to the view's
        // queue instead of touching the ViewPager there.
        autoSwipeTimer!!.schedule(object : TimerTask() {
            override fun run() {
                autoSwipeRunnable?.let { post(it) }
            }
        }, autoSwipeDelay, autoSwipeDelay)

        bannerCarousel.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Any scroll, including an automatic one, restarts the timer, so the next swipe
                // comes a full delay after the last movement.
                stopAutoSwipe()
                startAutoSwipe()
            }

            override fun onPageSelected(position: Int) {
                // Keeps the indicator dots in step with the selected page.
                bannerIndicators.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun stopAutoSwipe() {
        autoSwipeTimer?.apply {
            cancel()
            purge()
            autoSwipeTimer = null
        }
        // Drops a swipe that was already posted but has not run yet.
        autoSwipeRunnable?.let { removeCallbacks(it) }
        // This removes every page change listener on the ViewPager, not only the one added by
        // startAutoSwipe.
        bannerCarousel.clearOnPageChangeListeners()
    }

    /**
     * Returns true when banner ids or images are present; otherwise hides the module and returns
     * false.
     */
    override fun bindData(moduleData: BannerModel): Boolean {
        val categoryId = moduleData.categoryIds
        if (categoryId.isNotEmpty()) {
            // Banner ids take precedence over images and go through init, which may finish only
            // after a download.
            setBanner(*categoryId.toTypedArray())
        } else {
            if (moduleData.images.isNotEmpty()) {
                // Images are shown in ascending priority order.
                images = moduleData.images.sortedWith(ImagePriorityComparator())
                val imageHeight = images.maxByOrNull { it.height }?.height.orZero()
                applyScaledHeight(imageHeight, null)
                // Uses the BannerModuleImageUrl setting, falling back to BannerImageUrl.
                val url = SettingsManager.getInstance().getUrl("BannerModuleImageUrl",
                    SettingsManager.getInstance().getUrl("BannerImageUrl"))
                setAdapter(url)
                startAutoSwipe()
            } else {
                hideModule()
                return false
            }
        }
        return true
    }

    private class ImagePriorityComparator : Comparator<Banner.Image> {
        override fun compare(o1: Banner.Image, o2: Banner.Image): Int {
            return compareValues(o1.priority, o2.priority)
        }
    }
}
