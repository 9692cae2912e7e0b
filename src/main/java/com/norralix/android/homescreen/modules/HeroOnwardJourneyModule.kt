/*
 * Shows a list of headless cards as an auto-scrolling banner and builds promotion tracking data
 * for clicks and for slides that were seen. retrieveModuleData requests a HeadlessModuleResponse,
 * with a cache time taken from the module's reload time. bindModuleData stores the cards, sets up
 * the dot indicators and the pager, and starts auto swipe. A page-change listener adds the mapped
 * position of each selected slide to trackedPositions, and trackModule later turns those positions
 * into four parallel promotion lists and clears them.
 */
package com.norralix.android.homescreen.modules

import app.util2.orZero
import app.util2.showIf
import M7.ModelRequestType
import N9.RequestManager
import T8.DotIndicatorBinder
import U8.BannerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import settings.NNSettingsString
import com.norralix.android.R
import com.norralix.android.homescreen.EnhancedBannersModule
import com.norralix.android.homescreen.models.HeadlessCard
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.HeadlessModuleResponse
import java.util.concurrent.TimeUnit

/**
 * Implementation of a module that acts as a traditional banner with auto-scrolling.
 *
 * @see EnhancedBannersModule
 */
@SuppressLint("ViewConstructor")
class HeroOnwardJourneyModule(context: Context, dataBaseUrl: String, val actionCallback: (String) -> Unit) : EnhancedBannersModule<HeadlessModuleResponse>(context, dataBaseUrl, actionCallback, R.layout.module_hero_onward_journey) {

    /**
     * Cards from the last non-empty response; trackModule looks tracked positions up here and
     * skips any that fall outside the list.
     */
    private var cards = listOf<HeadlessCard>()
    /**
     * Raw pager position of the visible page, set on bind and on each page selection; trackModule
     * maps it through actualPosition before recording it.
     */
    private var currentPosition = 0
    /**
     * Kept so that a rebind can remove the previous listener before it adds a new one.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    override val progress: RelativeLayout = findViewById(R.id.loader)

    override fun retrieveModuleData() {
        // module?.reloadTimeMillis.orZero() gives a cache time of zero when there is no module or
        // no reload time.
        RequestManager.manualUrl(ModelRequestType.init(HeadlessModuleResponse::class.java), dataUrl).listener(this).errorListener(this).homescreenModule(module).run { RequestManager.manualCache(this, module?.reloadTimeMillis.orZero()).go() }
    }

    /**
     * Each banner click runs the action callback with the click's action first, then records the
     * click under this class's name.
     */
    override fun setBannerAdapter(actionCallback: (String) -> Unit) = BannerAdapter { clickData ->
        actionCallback(clickData.action)
        trackBannerClick(HeroOnwardJourneyModule::class.java.name, clickData)
    }

    /**
     * With clickData, builds one promotion entry for that click; without it, builds entries for
     * every position collected since the last call. Each branch appends to all four lists
     * together, so they stay the same length.
     */
    override fun trackModule(clickData: HeadlessClickData?): MutableMap<String, Any>? {
        val promotionCreativeList = mutableListOf<String>()
        val promotionPositionList = mutableListOf<String>()
        val promotionIdList = mutableListOf<String>()
        val promotionNameList = mutableListOf<String>()

        if (clickData != null) {
            // A click without a data layer produces no tracking at all.
            val dataLayer = clickData.dataLayer ?: return null
            // Positions are 1-based in the placeholders: a click at position 2 sets {POSITION} to
            // "3".
            val promotionParams = mutableMapOf(
                "{POSITION}" to "${clickData.position + 1}",
                "{TITLE}" to clickData.title,
            )
            promotionCreativeList += NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionCreative", promotionParams)
            promotionPositionList += NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionPosition")
            promotionIdList += NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionId", dataLayer)
            promotionNameList += NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionName", promotionParams)
        } else {
            // The visible page is added before the loop, so it is reported even if no page change
            // was seen.
            trackedPositions.add(bannerAdapter.actualPosition(currentPosition))

            trackedPositions.forEach {
                // Positions with no matching card are skipped.
                val secondaryContentData = cards.getOrNull(it) ?: return@forEach
                val promotionParams = mutableMapOf(
                    "{POSITION}" to "${it + 1}",
                    "{TITLE}" to secondaryContentData.title,
                )
                val promotionCreative = NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionCreative", promotionParams)
                val promotionPosition = NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionPosition")
                val promotionName = NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionName", promotionParams)
                // A card whose cta and link both have data layers yields two entries for the same
                // position, which differ only in the promotion id.
                val cta = secondaryContentData.cta

                if (cta != null) {
                    val dataLayer = cta.dataLayer
                    if (dataLayer != null) {
                        promotionCreativeList += promotionCreative
                        promotionPositionList += promotionPosition
                        promotionIdList += NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionId", dataLayer)
                        promotionNameList += promotionName
                    }
                }

                val link = secondaryContentData.link
                if (link != null) {
                    // return@forEach ends only this card's iteration, not the whole loop.
                    val dataLayer = link.dataLayer ?: return@forEach
                    promotionCreativeList += promotionCreative
                    promotionPositionList += promotionPosition
                    promotionIdList += NNSettingsString("TealiumHomescreenHeroOnwardJourneyPromotionId", dataLayer)
                    promotionNameList += promotionName
                }
            }
            // Clearing means each collected position is reported in only one call.
            trackedPositions.clear()
        }

        // An empty creative list stands for all four lists, because every append adds to all four.
        return if (promotionCreativeList.isNotEmpty()) {
            mutableMapOf(
                "{PROMOTION_CREATIVE}" to promotionCreativeList,
                "{PROMOTION_POSITION}" to promotionPositionList,
                "{PROMOTION_ID}" to promotionIdList,
                "{PROMOTION_NAME}" to promotionNameList,
            )
        } else {
            null
        }
    }

    /**
     * Returns false and leaves the module unchanged when the response has no cards.
     */
    override fun bindModuleData(moduleData: HeadlessModuleResponse) = moduleData.cards.isNotEmpty().also {
        if (it) {
            cards = moduleData.cards
            // slideDuration is in seconds; a value of 5 becomes 5000 ms.
            autoScrollDelay = TimeUnit.SECONDS.toMillis(moduleData.slideDuration)
            bannerIndicators.apply {
                attach(DotIndicatorBinder(), bannerViewPager)
                addDots(moduleData.cards.size)
                // The dots are shown only when there is more than one card.
                showIf { moduleData.cards.size > 1 }
            }

            // Keeps every card page alive offscreen.
            bannerViewPager.offscreenPageLimit = moduleData.cards.size
            bannerAdapter.setResponse(moduleData)
            // The response goes to the adapter first because the start item depends on the
            // adapter's count; a count of 6 starts at item 3.
            bannerViewPager.setCurrentItem(bannerAdapter.count / 2, false)
            currentPosition = bannerViewPager.currentItem

            // Removing the old listener stops a rebind from recording each selection twice.
            pageChangeListener?.let { bannerViewPager.removeOnPageChangeListener(it) }
            pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    // Each selection records the mapped card position for the next trackModule
                    // call.
                    trackedPositions.add(bannerAdapter.actualPosition(position))
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
            }.also { bannerViewPager.addOnPageChangeListener(it) }

            // Auto swipe starts only after the adapter, the indicators and the listener are in
            // place.
            beginAutoSwipe()
        }
    }
}
