/*
 * Renders a headless module response as a titled vertical stack of teaser cards, each with an
 * image, title, paragraph, optional call-to-action button and optional link, and builds promotion
 * tracking maps for them. The HeadlessModule base drives it: retrieveModuleData sends a cached
 * request with this view as listener, and the fetched response reaches bindModuleData, which
 * stores the cards and rebuilds the views. trackModule reads those stored cards for impression
 * tracking when given no click data, or builds a single entry from a click. Card button and link
 * handlers call actionCallback first and then trackClick with a HeadlessClickData carrying the
 * card index.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import callbacks.CardClickListener
import callbacks.CardImageTarget
import com.norralix.android.homescreen.models.HeadlessCard
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.HeadlessModuleResponse
import databinding.EditorialTeaserBinding
import databinding.EditorialTeaserCardBinding
import app.util2.hideIf
import app.util2.orZero
import app.util2.showIf
import imageloading.ImageLoader
import network.ModelRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import settings.NNSettingsString
import settings.NNSettingsUrl
import tracking.TealiumUtils

@SuppressLint("ViewConstructor")
class EditorialTeaserModule(context: Context, dataBaseUrl: String, val actionCallback: (String) -> Unit) : HeadlessModule<HeadlessModuleResponse>(context, dataBaseUrl, actionCallback) {

    /**
     * Inflated without attaching; the init block hands the root to setLayout.
     */
    private val binding = EditorialTeaserBinding.inflate(LayoutInflater.from(context), this, false)
    
    /**
     * Holds the cards from the last successful bind, so impression tracking before any bind finds
     * no cards and returns null.
     */
    private var cards: List<HeadlessCard> = listOf()

    init {
        setLayout(binding.root)
    }

    override fun retrieveModuleData() {
        val request = manualUrl(ModelRequest.init(HeadlessModuleResponse::class.java), dataUrl)
            .listener(this)
            .errorListener(this)
            .homescreenModule(module)
        // A module without a reloadTimeMillis gets a cache duration of 0 through orZero.
        manualCache(request, module?.reloadTimeMillis.orZero()).go()
    }

    /**
     * Returns four lists keyed by placeholder names, or null when no creative was added: one entry
     * for a click, or impression entries for all stored cards when clickData is null.
     */
    override fun trackModule(clickData: HeadlessClickData?): MutableMap<String, Any>? {
        val promotionCreative = arrayListOf<String>()
        val promotionPosition = arrayListOf<String>()
        val promotionId = arrayListOf<String>()
        val promotionName = arrayListOf<String>()

        // The return inside let exits trackModule itself, so a click without a data layer yields
        // null instead of falling through to the card loop.
        clickData?.let { data ->
            val dataLayer = data.dataLayer ?: return null

            // Positions are 1-based: a click on the card at index 0 puts "1" into {POSITION}.
            val cardItems = mutableMapOf("{POSITION}" to (data.position + 1).toString(),
                "{TITLE}" to data.title)
            
            promotionCreative.add(NNSettingsString("TealiumHomescreenEditorialTeaserPromotionCreative", cardItems))
            TealiumUtils.addPromotionValues(promotionPosition,
                               NNSettingsString("TealiumHomescreenEditorialTeaserPromotionPosition", cardItems),
                               "TealiumHomescreenEditorialTeaserPromotionId",
                               dataLayer,
                               promotionId)
            promotionName.add(NNSettingsString("TealiumHomescreenEditorialTeaserPromotionName", cardItems))
        } ?: run {
            // Cards without a cta are skipped entirely, even when they have a link; a card with a
            // cta adds one entry, plus a second when its link has a data layer. Example: three
            // cards where the second lacks a cta and the third has a link data layer give 1 + 0 +
            // 2 = 3 entries.
            cards.forEachIndexed { position, card ->
                val cta = card.cta ?: return@forEachIndexed
                val dataLayer = cta.dataLayer ?: return@forEachIndexed

                val cardItems = mutableMapOf("{POSITION}" to (position + 1).toString(),
                    "{TITLE}" to card.title)
                
                promotionCreative.add(NNSettingsString("TealiumHomescreenEditorialTeaserPromotionCreative",
                    cardItems))
                TealiumUtils.addPromotionValues(promotionPosition,
                                   NNSettingsString("TealiumHomescreenEditorialTeaserPromotionPosition", cardItems),
                                   "TealiumHomescreenEditorialTeaserPromotionId",
                                   dataLayer,
                                   promotionId)
                promotionName.add(NNSettingsString("TealiumHomescreenEditorialTeaserPromotionName",
                    cardItems))

                // This return only skips the link entry of the current card; the loop goes on with
                // the next card.
                val linkDataLayer = card.link?.dataLayer ?: return@forEachIndexed

                promotionCreative.add(NNSettingsString("TealiumHomescreenEditorialTeaserPromotionCreative",
                    cardItems))
                TealiumUtils.addPromotionValues(promotionPosition,
                                   NNSettingsString("TealiumHomescreenEditorialTeaserPromotionPosition", cardItems),
                                   "TealiumHomescreenEditorialTeaserPromotionId",
                                   linkDataLayer,
                                   promotionId)
                promotionName.add(NNSettingsString("TealiumHomescreenEditorialTeaserPromotionName",
                    cardItems))
            }
        }

        // Emptiness is judged on the creative list alone.
        return if (promotionCreative.isNotEmpty()) {
            mutableMapOf("{PROMOTION_CREATIVE}" to promotionCreative,
                "{PROMOTION_POSITION}" to promotionPosition,
                "{PROMOTION_ID}" to promotionId,
                "{PROMOTION_NAME}" to promotionName
            )
        } else null
    }

    /**
     * An empty card list returns false before anything is touched, so the previous cards and views
     * stay in place.
     */
    override fun bindModuleData(moduleData: HeadlessModuleResponse): Boolean {
        if (moduleData.cards.isEmpty()) return false

        cards = moduleData.cards

        with(binding.editorialTeaserTitle) {
            // The title view is hidden when the module title is null or empty.
            showIf { !moduleData.title.isNullOrEmpty() }
            text = moduleData.title
        }
        
        // Clears cards from an earlier bind so a rebind does not append duplicates.
        binding.cardsContainer.removeAllViews()
        
        moduleData.cards.forEachIndexed { index, card ->
            val cardBinding = EditorialTeaserCardBinding.inflate(LayoutInflater.from(context), this, false)
            
            with(cardBinding) {
                title.text = card.title
                paragraph.text = card.paragraph
                
                // The image URL comes from a settings template with {IMAGEURL} replaced by the
                // card's image URL.
                ImageLoader.with(context)
                    .load(
                        NNSettingsUrl(
                            "HomescreenEditorialTeaserImage",
                            mapOf("{IMAGEURL}" to card.imageUrl)
                        )
                    )
                    .into(image, CardImageTarget(cardBinding))
                image.setOnClickListener(CardClickListener(this@EditorialTeaserModule, card, index))

                // Without a cta, the button keeps whatever text and click behaviour the inflated
                // layout gives it.
                card.cta?.let { cta ->
                    cardBinding.cta.apply {
                        text = cta.text
                        setOnClickListener {
                            actionCallback(cta.action)
                            trackClick(HeadlessClickData(card.title, cta.action, cta.dataLayer, index))
                        }
                    }
                }

                card.link?.let { link ->
                    cardBinding.editorialTeaserLinkHolder.apply {
                        // The holder is hidden for a null or empty link text, but its click
                        // listener is still set.
                        hideIf { link.text.isNullOrEmpty() }
                        cardBinding.linkText.text = link.text
                        setOnClickListener {
                            actionCallback(link.action)
                            trackClick(HeadlessClickData(card.title, link.action, link.dataLayer, index))
                        }
                    }
                }
                
                binding.cardsContainer.addView(root)
            }
        }
        
        return true
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
