/*
 * Shows headless module cards as an auto-swiping banner carousel on EnhancedBannersModule's
 * ViewPager and reports the slides seen for promotion tracking. bindModuleData sets up indicators
 * and adapter, starts at the middle of the adapter and registers a page listener that records the
 * card index of each selected page into trackedPositions. trackModule with no click data adds the
 * current page, builds entries for every recorded card and clears the record; with click data it
 * builds one entry. Banner clicks go from the adapter to actionCallback and trackBannerClick.
 */
package com.norralix.android.homescreen.modules

import adapters.BannerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import callbacks.DotIndicatorSource
import com.norralix.android.R
import com.norralix.android.homescreen.EnhancedBannersModule
import com.norralix.android.homescreen.models.HeadlessCard
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.HeadlessModuleResponse
import app.util2.orZero
import app.util2.showIf
import java.util.concurrent.TimeUnit
import network.ModelRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import settings.NNSettingsString
import tracking.TealiumUtils

@SuppressLint("ViewConstructor")
class HeroCarouselModule(context: Context, dataBaseUrl: String, actionCallback: (String) -> Unit) : EnhancedBannersModule<HeadlessModuleResponse>(
    context, dataBaseUrl, actionCallback, R.layout.banner_module) {
    /**
     * Taken from the banner_module layout and handed to the base class through getProgress.
     */
    private val progress: RelativeLayout = findViewById(R.id.progress)

    /**
     * An adapter position, not a card index; actualPosition maps it back to a card.
     */
    private var currentPosition = 0
    private var cards: List<HeadlessCard> = listOf()
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun retrieveModuleData() {
        val request = manualUrl(ModelRequest.init(HeadlessModuleResponse::class.java), dataUrl)
            .listener(this)
            .errorListener(this)
            .homescreenModule(module)
        manualCache(request, module?.reloadTimeMillis.orZero()).go()
    }

    override fun getProgress() = progress

    override fun setBannerAdapter(actionCallback: (String) -> Unit): BannerAdapter {
        return BannerAdapter { data ->
            actionCallback(data.action)
            trackBannerClick(HeroCarouselModule::class.java.name, data)
        }
    }

    /**
     * Unlike the teaser module, the position text comes from a settings string with no card
     * placeholders.
     */
    override fun trackModule(clickData: HeadlessClickData?): MutableMap<String, Any>? {
        val promotionCreative = arrayListOf<String>()
        val promotionPosition = arrayListOf<String>()
        val promotionId = arrayListOf<String>()
        val promotionName = arrayListOf<String>()

        // The return inside let exits trackModule, so a click without a data layer yields null.
        clickData?.let { data ->
            val dataLayer = data.dataLayer ?: return null

            val cardItems = mutableMapOf("{POSITION}" to (data.position + 1).toString(),
                "{TITLE}" to data.title)

            promotionCreative.add(NNSettingsString("TealiumHomescreenHeroCarouselPromotionCreative", cardItems))
            TealiumUtils.addPromotionValues(promotionPosition,
                               NNSettingsString("TealiumHomescreenHeroCarouselPromotionPosition"),
                               "TealiumHomescreenHeroCarouselPromotionId",
                               dataLayer,
                               promotionId)
            promotionName.add(NNSettingsString("TealiumHomescreenHeroCarouselPromotionName", cardItems))
        } ?: run {
            // The page on screen is added here because the listener is registered after the
            // initial setCurrentItem, so the starting page is never recorded by it.
            trackedPositions.add(bannerAdapter.actualPosition(currentPosition))

            trackedPositions.forEach { i ->
                val card = cards.getOrNull(i) ?: return@forEach
                val cta = card.cta ?: return@forEach
                val dataLayer = cta.dataLayer ?: return@forEach

                val cardItems = mutableMapOf("{POSITION}" to (i + 1).toString(),
                    "{TITLE}" to card.title)
                val creative = NNSettingsString("TealiumHomescreenHeroCarouselPromotionCreative", cardItems)
                val position = NNSettingsString("TealiumHomescreenHeroCarouselPromotionPosition")
                val name = NNSettingsString("TealiumHomescreenHeroCarouselPromotionName", cardItems)
                
                promotionCreative.add(creative)
                TealiumUtils.addPromotionValues(promotionPosition,
                                   position,
                                   "TealiumHomescreenHeroCarouselPromotionId",
                                   dataLayer,
                                   promotionId)
                promotionName.add(name)

                // A link data layer adds a second entry reusing the same creative, position and
                // name.
                val linkDataLayer = card.link?.dataLayer ?: return@forEach

                promotionCreative.add(creative)
                TealiumUtils.addPromotionValues(promotionPosition,
                                   position,
                                   "TealiumHomescreenHeroCarouselPromotionId",
                                   linkDataLayer,
                                   promotionId)
                promotionName.add(name)
            }

            // Cleared so the next call reports only pages selected after this one.
            trackedPositions.clear()
        }

        return if (promotionCreative.isNotEmpty()) {
            mutableMapOf("{PROMOTION_CREATIVE}" to promotionCreative,
                "{PROMOTION_POSITION}" to promotionPosition,
                "{PROMOTION_ID}" to promotionId,
                "{PROMOTION_NAME}" to promotionName
            )
        } else null
    }

    override fun bindModuleData(moduleData: HeadlessModuleResponse): Boolean {
        if (moduleData.cards.isEmpty()) return false

        cards = moduleData.cards
        // slideDuration is in seconds: 5 gives a delay of 5000 ms.
        autoScrollDelay = TimeUnit.SECONDS.toMillis(moduleData.slideDuration)
        bannerIndicators.attach(DotIndicatorSource(), bannerViewPager)
        bannerIndicators.addDots(moduleData.cards.size)
        // The dots are hidden when there is only one card.
        bannerIndicators.showIf { moduleData.cards.size > 1 }
        bannerViewPager.offscreenPageLimit = moduleData.cards.size
        bannerAdapter.setResponse(moduleData)
        // Starts in the middle of the adapter count, e.g. item 6 of 12, with actualPosition
        // turning adapter positions into card indices.
        bannerViewPager.setCurrentItem(bannerAdapter.count / 2, false)
        currentPosition = bannerViewPager.currentItem
        // Removes the listener from an earlier bind so rebinding does not stack listeners that
        // record each page repeatedly.
        pageChangeListener?.let { bannerViewPager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageSelected(position: Int) {
                currentPosition = position
                trackedPositions.add(bannerAdapter.actualPosition(position))
            }
        }
        pageChangeListener = listener
        bannerViewPager.addOnPageChangeListener(listener)

        // Auto-swiping starts after the listener is registered, so swiped pages are recorded too.
        beginAutoSwipe()
        return true
    }
}
