/*
 * Shows a swipeable banner carousel, fed either by a model fetched from the module's data URL or
 * by banners looked up by category id in a shared repository. retrieveData requests a BannerModel,
 * and bindData picks between category ids and inline images. Both paths fill the adapter, size the
 * view and start a timer that swipes the carousel right at a fixed interval. The carousel and page
 * indicator start hidden, and the carousel is shown once there are images. The swipe timer
 * restarts on every page scroll and on becoming visible, and stops when the view is hidden or
 * detached.
 */
package com.cyrolor.framework.nnhomescreens.modules.banners

import adapters.BannerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2
import bannerdata.BannerRepository
import com.cyrolor.framework.nnhomescreens.R
import com.cyrolor.framework.nnhomescreens.banners.model.Banner
import com.cyrolor.framework.nnhomescreens.banners.model.Banners
import com.cyrolor.framework.nnhomescreens.model.BannerModel
import com.cyrolor.framework.nnhomescreens.modules.BaseModule
import com.cyrolor.framework.nnviews.layout.InfiniteViewPager
import com.cyrolor.framework.nnviews.pageindicators.BasePageIndicator
import app.util2.gone
import app.util2.orZero
import app.util2.setHeight
import app.util2.show
import requests.ModelRequest
import settings.NNSettingsLong
import settings.NNSettingsUrl
import java.util.Timer
import java.util.TimerTask

@SuppressLint("ViewConstructor")
open class BannersModule(
    context: Context,
    dataBaseUrl: String,
    actionCallback: (String) -> Unit,
    @LayoutRes layoutResource: Int = R.layout.module_banners
) : BaseModule<BannerModel>(context, dataBaseUrl, actionCallback) {

    val bannerCarousel: InfiniteViewPager
    var images: List<Banner.Image> = emptyList()

    /**
     * Used as both the first delay and the repeat period of the swipe timer, with 5000 ms as the
     * default.
     */
    val autoSwipeDelay = NNSettingsLong("BannerSwipeDelay", 5_000)

    val bannerAdapter = BannerAdapter { url: String -> performAction(url) }
    var autoSwipeTimer: Timer? = null
    /**
     * Kept in a field so stopAutoSwipe can remove a swipe that was posted to the view but has not
     * run yet.
     */
    var autoSwipeRunnable: Runnable? = null

    init {
        setWrapContentHeight(true)
        inflateLayout(layoutResource)

        bannerCarousel = findViewById<InfiniteViewPager>(R.id.banners_carousel).apply {
            adapter = bannerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Restarting on every scroll callback resets the countdown, so any swipe,
                    // manual or automatic, pushes the next automatic swipe a full delay away.
                    startAutoSwipe()
                }
            })
        }

        findViewById<BasePageIndicator?>(R.id.banners_page_indicator)?.apply {
            attach(bannerCarousel)
            gone()
        }

        bannerCarousel.gone()
    }

    override fun retrieveData() {
        val modelRequest =
            ModelRequest.init(BannerModel::class.java)
                .url(dataUrl)
                .listener(this)
                .errorListener(this)

        // The cache time is the module's reload time, or 0 when the module or its value is null.
        modelRequest.cache(module?.reloadTimeMillis.orZero()).go()
    }

    override fun showModule() = Unit

    override fun bindData(moduleData: BannerModel): Boolean {
        // Category ids win over inline images; if neither list has entries, bindData reports
        // false.
        if (moduleData.categoryIds.isNotEmpty()) {
            // setBanner only acts when the banner is already in the repository, so this path never
            // starts a download.
            setBanner(*moduleData.categoryIds.toTypedArray())
        } else if (moduleData.images.isNotEmpty()) {
            // Sorted so that lower priority values come first.
            images = moduleData.images.sortedWith(ImagePriorityComparator())

            // A null width makes setBannerHeight assume a 320 unit design width.
            setBannerHeight(
                height = images.maxByOrNull { it.height }?.height.orZero(),
                width = null
            )

            val bannerImageUrl = NNSettingsUrl(
                "BannerModuleImageUrl",
                NNSettingsUrl("BannerImageUrl")
            )

            if (images.isNotEmpty()) {
                bannerAdapter.setBannerImageUrl(bannerImageUrl)
                bannerAdapter.setItems(images)
                bannerCarousel.show()
            }

            // Called even when images is empty.
            startAutoSwipe()
        } else {
            return false
        }

        return true
    }

    /**
     * Scales the design height by screen width over design width: 1080 px over the default 320,
     * times 100, gives 337. A width that fails to parse falls back to 320, and a result of 0 or
     * less leaves the height unchanged.
     */
    fun setBannerHeight(height: Int, width: String?) {
        val realWidth = context.resources.displayMetrics.widthPixels
        val theoreticalWidth = width?.toFloatOrNull() ?: 320f

        (realWidth / theoreticalWidth * height).toInt().run {
            if (this > 0) this@BannersModule.setHeight(this)
        }
    }

    // only initialises when the banner is already available locally
    fun setBanner(vararg bannerIds: String) {
        if (BannerRepository.getInstance().getBanner(*bannerIds) != null) {
            init(*bannerIds)
        }
    }

    fun init(vararg bannerIds: String) {
        val banner = BannerRepository.getInstance().getBanner(*bannerIds)
        // check if banner is available locally
        // if not, it's needed to download the banners first
        if (banner == null) {
            val bannerUrl = NNSettingsUrl("BannersUrl")
            BannerRepository.getInstance().downloadBanners(
                bannerUrl,
                BannerDownloadCallback(bannerIds, this)
            )
        } else if (banner.images.isNotEmpty()) {
            init(banner)
        }
    }

    public override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            VISIBLE -> {
                // Auto swipe resumes on becoming visible only when there is more than one image.
                if (images.size > 1) {
                    startAutoSwipe()
                }
            }
            INVISIBLE,
            GONE -> stopAutoSwipe()
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoSwipe()
    }

    fun startAutoSwipe() {
        // Stopping first ensures at most one timer is running.
        stopAutoSwipe()

        autoSwipeRunnable = Runnable { bannerCarousel.swipeRight() }
        autoSwipeTimer = Timer().apply {
            schedule(
                object : TimerTask() {
                    override fun run() {
                        // TimerTask runs on the timer's own thread, so the swipe is posted to the
                        // view's thread instead of run here.
                        autoSwipeRunnable?.run { post(this) }
                    }
                },
                autoSwipeDelay,
                autoSwipeDelay
            )
        }
    }

    fun stopAutoSwipe() {
        autoSwipeTimer?.run {
            cancel()
            purge()
            autoSwipeTimer = null
        }
        // Drops a swipe that is already queued on the view even after the timer is cancelled.
        removeCallbacks(autoSwipeRunnable)
    }

    fun init(banner: Banner) {
        // Uses the tallest image height when it is positive; otherwise it parses banner.height,
        // else 0. For example, images of height 0 with banner.height "150" and width "300" give
        // 150 scaled by screen width over 300.
        setBannerHeight(
            height = banner.images.maxByOrNull { it.height }?.height.takeIf { it.orZero() > 0 }
                ?: banner.height.toIntOrNull().orZero(),
            width = banner.width
        )

        images = banner.images
        val bannerImageUrl = NNSettingsUrl("BannerImageUrl")

        if (images.isNotEmpty()) {
            bannerAdapter.setBannerImageUrl(bannerImageUrl)
            bannerAdapter.setItems(images)
            bannerCarousel.show()
        }

        startAutoSwipe()
    }

    class BannerDownloadCallback(
        private val bannerIds: Array<out String>,
        private val module: BannersModule
    ) : BannerRepository.BannerDownloadListener {
        override fun onBannerDownloadResponse(banners: Banners?) {
            // Looks the ids up again after the download, and initialises only when the banner now
            // exists with images; on an error nothing happens.
            BannerRepository.getInstance().getBanner(*bannerIds)
                ?.takeIf { it.images.isNotEmpty() }
                ?.let(module::init)
        }

        override fun onBannerDownloadErrorResponse(error: Throwable?) = Unit
    }

    class ImagePriorityComparator : Comparator<Banner.Image> {
        override fun compare(lhs: Banner.Image, rhs: Banner.Image): Int {
            // Orders banner images by their priority field.
            return compareValues(lhs.priority, rhs.priority)
        }
    }

}
