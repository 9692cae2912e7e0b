/*
 * Shows a titled list of onward-journey cards fetched from the module's data URL and reports
 * promotion tracking data for them. retrieveModuleData sends the request, and bindModuleData then
 * receives the parsed response, pushes its cards into CardsAdapter and sets the title. Each
 * SlideViewHolder renders one card. A tap on its image or link calls trackClick with that card's
 * data before passing the card's action to actionCallback. trackModule reads the cards held by the
 * adapter, so impression data always matches what was last bound.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.homescreen.models.HeadlessCard
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.HeadlessModuleResponse
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import databinding.OnwardJourneyCardBinding
import databinding.OnwardJourneyModuleBinding
import app.util2.gone
import app.util2.hideIf
import app.util2.orZero
import network.NetworkRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import settings.NNSettingsString
import settings.NNSettingsUrl

@SuppressLint("ViewConstructor")
internal class OnwardJourneyModule(context : Context, dataBaseUrl: String, val actionCallback: (action: String) -> Unit) : HeadlessModule<HeadlessModuleResponse>(context, dataBaseUrl, actionCallback) {

    private val binding = OnwardJourneyModuleBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * Starts empty and shows nothing until bindModuleData assigns cardsList.
     */
    private val adapter = CardsAdapter()

    init {
        setLayout(binding.root)
        binding.onwardJourneyRecycler.adapter = adapter
    }

    /**
     * This module is both the listener and the error listener for the response. The cache time
     * comes from the module's reloadTimeMillis, passed through orZero because module or the value
     * may be null.
     */
    override fun retrieveModuleData() {
        NetworkRequest.init(HeadlessModuleResponse::class.java)
            .manualUrl(dataUrl)
            .listener(this)
            .errorListener(this)
            .homescreenModule(module)
            .manualCache(module?.reloadTimeMillis.orZero())
            .go()
    }

    override fun bindModuleData(moduleData: HeadlessModuleResponse): Boolean {
        // An empty card list returns false and leaves the adapter and title as they were. Any
        // non-empty response replaces the adapter's cards wholesale.
        if (moduleData.cards.isEmpty()) return false

        adapter.cardsList = moduleData.cards
        binding.onwardJourneyTitle.apply {
            // The title view is hidden when the title is null or empty, but its text is assigned
            // either way.
            hideIf { moduleData.title.isNullOrEmpty() }
            text = moduleData.title
        }
        return true
    }

    /**
     * Tealium tracking
     */
    override fun trackModule(clickData: HeadlessClickData?): Map<String, Any>? {
        // The four lists are filled together, one entry per card, so index i in each list
        // describes the same promotion.
        val creative: MutableList<Any> = mutableListOf()
        val position: MutableList<Any> = mutableListOf()
        val id: MutableList<Any> = mutableListOf()
        val name: MutableList<Any> = mutableListOf()

        // A non-null clickData stands for one tapped card. Its zero-based position becomes a
        // one-based string, so position 0 is reported as "1".
        if (clickData != null) {

            // If the click has no data layer, nothing is tracked and the method returns null at
            // once.
            clickData.dataLayer?.let {

                mutableMapOf<String, Any>(
                    Pair("{POSITION}", (clickData.position + 1).toString()),
                    Pair("{TITLE}", clickData.title)

                ).apply {
                    creative.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionCreative", this))
                    position.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionPosition"))
                    id.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionId", it))

                    name.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionName", this))
                }

            } ?: return null

        } else {

            // With no clickData, every bound card is reported in list order. Cards whose link or
            // data layer is null are skipped, and index 2 becomes position "3".
            adapter.cardsList.forEachIndexed { index, card ->
                card.link?.dataLayer?.let {

                    mutableMapOf<String, Any>(
                        Pair("{POSITION}", (index + 1).toString()),
                        Pair("{TITLE}", card.title)

                    ).apply {
                        creative.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionCreative", this))
                        position.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionPosition"))
                        id.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionId", it))

                        name.add(NNSettingsString("TealiumHomescreenOnwardJourneyPromotionName", this))
                    }
                }
            }
        }

        // If no entry was collected, for example because every card lacks a data layer, null is
        // returned instead of a map of empty lists.
        return if (creative.isNotEmpty()) mutableMapOf(
            Pair("{PROMOTION_CREATIVE}", creative),
            Pair("{PROMOTION_POSITION}", position),
            Pair("{PROMOTION_ID}", id),
            Pair("{PROMOTION_NAME}", name)

        ) else null
    }

    /**
     * Adapters and View holders
     */
    private inner class CardsAdapter : RecyclerView.Adapter<SlideViewHolder>() {

        var cardsList : List<HeadlessCard> = listOf()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                // Any new list triggers a full rebind of every visible row, not item-level change
                // animations.
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = cardsList.size

        override fun onBindViewHolder(holder: SlideViewHolder, position: Int) {
            // getOrNull makes a position outside the current list bind nothing instead of
            // throwing.
            cardsList.getOrNull(position)?.let { holder.bind(it, position) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SlideViewHolder {
            val binding = OnwardJourneyCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SlideViewHolder(binding)
        }
    }

    private inner class SlideViewHolder(val binding: OnwardJourneyCardBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(slide: HeadlessCard, position: Int) = with(binding) {
            onwardTitle.text = slide.title
            onwardLinkText.text = slide.link?.text

            // The progress indicator is hidden whether the image loads or fails, so it never stays
            // on screen after the request ends.
            Picasso.with(this@OnwardJourneyModule.context)
                .load(NNSettingsUrl("HomescreenOnwardJourneyImage", mapOf("{IMAGEURL}" to slide.imageUrl)))
                .into(onwardImage, object: Callback { //todo - should this use rounder images
                    override fun onError() {
                        onwardImageProgress.gone()
                    }

                    override fun onSuccess() {
                        onwardImageProgress.gone()
                    }
                })


            // The image and the link behave the same: they track the click, then send the card's
            // action, or an empty string if the link or action is missing. position is the adapter
            // position captured when this row was bound.
            onwardImage.setOnClickListener {
                trackClick(HeadlessClickData(slide.title.orEmpty(), "", slide.link?.dataLayer, position))
                actionCallback(slide.link?.action.orEmpty())
            }
            onwardLink.setOnClickListener {
                trackClick(HeadlessClickData(slide.title.orEmpty(), "", slide.link?.dataLayer, position))
                actionCallback(slide.link?.action.orEmpty())
            }
        }
    }
}
