/*
 * Shows a homescreen module that lists category cards in a horizontal carousel and builds
 * promotion tracking data for them. retrieveModuleData requests a CategoryCarousel with this
 * module as both listener and error listener. bindModuleData then sets the title and gives the
 * cards to the adapter, which rebinds every row and loads each card image with Picasso.
 * trackModule reads the card list held by the adapter together with trackedPositions. It either
 * reports the single clicked card or reports every recorded position and then clears them.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.homescreen.models.CategoryCarousel
import com.norralix.android.homescreen.models.CategoryCarouselCard
import com.norralix.android.homescreen.models.HeadlessClickData
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import databinding.CategoryCarouselCardBinding
import databinding.CategoryCarouselModuleBinding
import app.util2.gone
import app.util2.layoutInflater
import app.util2.orZero
import app.util2.showIf
import app.compose.extensions.appContext
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import listeners.CardClickListener
import com.norralix.android.ApiRequest
import settings.NNSettingsString
import tracking.addPromotion

/**
 * The only constructor takes a context, URL and callback, so lint's ViewConstructor check is
 * suppressed and this view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CategoryCarouselModule(context: Context, dataBaseUrl: String, val actionCallback: (String) -> Unit): HeadlessModule<CategoryCarousel>(context, dataBaseUrl, actionCallback) {

    //region Properties
    private val binding = CategoryCarouselModuleBinding.inflate(LayoutInflater.from(context), this, false)

    override fun getRecyclerView(): RecyclerView = binding.categoryCarouselList
    //endregion

    //region Init
    override val trackedPositions: MutableSet<Int> = LinkedHashSet()
    /**
     * The adapter must be declared above init, because property initializers and init blocks run
     * in source order and init assigns it to the list.
     */
    private val cardsAdapter = CardsAdapter()

    init {
        setLayout(binding.root)

        binding.categoryCarouselList.apply {
            // The list scrolls horizontally and is not reversed, so card 0 sits at the start.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = cardsAdapter
            addOnScrollListener(createListener())
        }
    }
    //endregion

    //region Module Data
    override fun retrieveModuleData() {
        // The cache lifetime comes from the module's reloadTimeMillis and falls back to zero when
        // the module or the value is null.
        manualUrl(ApiRequest.init(CategoryCarousel::class.java), dataUrl)
            .listener(this@CategoryCarouselModule)
            .errorListener(this@CategoryCarouselModule)
            .homescreenModule(module)
            .manualCache(module?.reloadTimeMillis.orZero())
            .go()
    }

    override fun bindModuleData(moduleData: CategoryCarousel): Boolean {
        // A null or empty card list returns false without touching the title, the adapter or the
        // progress view.
        if (moduleData.cards.isNullOrEmpty()) return false

        binding.categoryCarouselTitle.apply {
            text = moduleData.title
            // The title view stays hidden when the title is empty.
            showIf { moduleData.title.isNotEmpty() }
        }
        cardsAdapter.cardsList = moduleData.cards

        // The progress view is hidden only once cards have been handed to the adapter.
        binding.categoryCarouselProgress.gone()

        return true
    }
    //endregion

    //region Cards Adapter
    private inner class CardsAdapter: RecyclerView.Adapter<CardViewHolder>() {

        var cardsList: List<CategoryCarouselCard> = listOf()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                // Every new list triggers a full rebind instead of item-level change events.
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            val cardBinding = CategoryCarouselCardBinding.inflate(parent.layoutInflater(), parent, false)
            return CardViewHolder(cardBinding)
        }

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            // getOrNull skips binding when the position is outside the current list.
            cardsList.getOrNull(position)?.let {
                holder.bind(it, position)
            }
        }

        override fun getItemCount() = cardsList.size

    }
    //endregion

    //region Card View Holder
    private inner class CardViewHolder(val binding: CategoryCarouselCardBinding): RecyclerView.ViewHolder(binding.root) {

        //region Bind
        fun bind(thisCard: CategoryCarouselCard, position: Int) {
            // Each click passes the module, the card, its adapter position and 0 to
            // CardClickListener.
            binding.root.setOnClickListener(CardClickListener(this@CategoryCarouselModule, thisCard, position, 0))

            binding.categoryCarouselTitle.text = thisCard.title
            binding.categoryCarouselImage.apply {
                contentDescription = thisCard.altText

                if (thisCard.imageURL.isEmpty()) {
                    // Resource 0 clears any image left over from a recycled holder.
                    setImageResource(0)
                }
                else {
                    Picasso.with(appContext())
                        .load(thisCard.imageURL)
                        .into(this, object : Callback {
                            // The per-card spinner is hidden whether the load succeeds or fails.
                            override fun onSuccess() = binding.categoryCarouselImageProgress.gone()
                            override fun onError() = binding.categoryCarouselImageProgress.gone()
                        })
                }
            }
        }
        //endregion

    }
    //endregion

    //region Tracking
    override fun trackModule(clickData: HeadlessClickData?): MutableMap<String, Any>? {
        // There are four parallel lists: creative and name get one entry per card, while
        // addPromotion fills position and id.
        val promotionCreativeList = mutableListOf<Any>()
        val promotionPositionList = mutableListOf<Any>()
        val promotionIdList = mutableListOf<Any>()
        val promotionNameList = mutableListOf<Any>()

        if (clickData != null) {
            // A click whose card has no dataLayer produces no tracking and returns null.
            val thisDataLayer = clickData.dataLayer ?: return null

            val defaultPromotionStrings = mutableMapOf(
                "{POSITION}" to (clickData.position + 1).toString(),
                "{TITLE}" to clickData.title
            )

            promotionCreativeList.add(NNSettingsString("TealiumHomescreenCategoryCarouselPromotionCreative", defaultPromotionStrings))
            promotionPositionList.addPromotion(NNSettingsString("TealiumHomescreenCategoryCarouselPromotionPosition"), "TealiumHomescreenCategoryCarouselPromotionId", thisDataLayer, promotionIdList)
            promotionNameList.add(NNSettingsString("TealiumHomescreenCategoryCarouselPromotionName", defaultPromotionStrings))
        }
        else {
            // With no click data, every recorded position is flushed. A position past the end of
            // the list is skipped, and return@forEach moves on when a card has no dataLayer.
            trackedPositions.forEach { position ->
                cardsAdapter.cardsList.getOrNull(position)?.let {
                    val thisDataLayer = it.dataLayer ?: return@forEach

                    val defaultPromotionStrings = mutableMapOf(
                        "{POSITION}" to (position + 1).toString(),
                        "{TITLE}" to it.title
                    )

                    promotionCreativeList.add(NNSettingsString("TealiumHomescreenCategoryCarouselPromotionCreative", defaultPromotionStrings))
                    promotionPositionList.addPromotion(NNSettingsString("TealiumHomescreenCategoryCarouselPromotionPosition"), "TealiumHomescreenCategoryCarouselPromotionId", thisDataLayer, promotionIdList)
                    promotionNameList.add(NNSettingsString("TealiumHomescreenCategoryCarouselPromotionName", defaultPromotionStrings))
                }
            }

            // Clearing the set after the flush means the next call reports only positions recorded
            // since then.
            trackedPositions.clear()
        }

        // Null is returned when no card added a creative entry.
        return if (promotionCreativeList.isEmpty()) {
            null
        } else {
            mutableMapOf(
                "{PROMOTION_CREATIVE}" to promotionCreativeList,
                "{PROMOTION_POSITION}" to promotionPositionList,
                "{PROMOTION_ID}" to promotionIdList,
                "{PROMOTION_NAME}" to promotionNameList
            )
        }
    }
    //endregion
}
