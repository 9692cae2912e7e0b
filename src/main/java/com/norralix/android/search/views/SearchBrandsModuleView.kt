/*
 * Shows a horizontal carousel of brand cards read from the SearchNoResultsBrandsCarousel setting
 * and reports promotion analytics for it through TrackableModule. init fills the title, link and
 * RecyclerView once and forwards every link or card click to the caller's callback with false as
 * the second argument. It also stores the same card list in cardsList, so tracked positions line
 * up with adapter positions. trackModule builds analytics tokens either for a single click or for
 * the batch of positions held in trackedPositions, and it empties that set after a batch.
 */
package com.norralix.android.search.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.compose.extensions.appContext
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.search.TrackableModule
import com.norralix.android.search.model.BrandCarousel
import com.norralix.android.search.model.BrandCarouselCard
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import databinding.BrandCarouselItemBinding
import databinding.SearchBrandsModuleBinding
import app.util2.gone
import app.util2.layoutInflater
import settings.NNSettingsString
import settings.SettingsProvider

class SearchBrandsModuleView : LinearLayout, TrackableModule {

    /**
     * Inflating with attachToRoot true means the first access adds the layout to this view, so the
     * layout appears only once binding is first touched.
     */
    val binding by lazy { SearchBrandsModuleBinding.inflate(layoutInflater(), this, true) }

    /**
     * Holds the card positions that trackModule reports as a batch when it is called without click
     * data, and it is cleared after each such batch.
     */
    override val trackedPositions = mutableSetOf<Int>()
    override val searchedTerm get() = searchTerm
    var cardsList: List<BrandCarouselCard> = emptyList()
    var searchTerm: String = ""

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun init(actionCallback: (action: String, navigationButton: Boolean) -> Unit) {

        //hide the module if the SearchNoResultsBrandsCarousel setting is missing or has no cards
        val data = SettingsProvider.delegate.obj("SearchNoResultsBrandsCarousel", "", BrandCarousel::class.java)
            ?.takeIf { it.cards.isNotEmpty() } ?: run {
            binding.root.gone()
            return
        }

        binding.title.text = data.title
        binding.link.text = data.linkText
        binding.link.setOnClickListener { actionCallback(data.action, false) }

        //setup recycler view
        with(binding.recycler) {
            layoutManager = LinearLayoutManager(this@SearchBrandsModuleView.context, RecyclerView.HORIZONTAL, false)
            adapter = CarouselAdapter(data.cards) { action -> actionCallback(action, false) }
            addOnScrollListener(createListener())
        }

        // This is set only after a successful setup, so if init returned early, cardsList stays
        // empty and trackModule's batch path finds no cards and returns null.
        cardsList = data.cards
    }

    inner class CarouselAdapter(private val cards: List<BrandCarouselCard>, val callback: (action: String) -> Unit):
        RecyclerView.Adapter<CarouselAdapter.CardViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
            val binding = BrandCarouselItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return CardViewHolder(binding)
        }

        override fun getItemCount() = cards.size

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            // If the position is outside the list, nothing is bound.
            val card = cards.getOrNull(position) ?: return
            holder.bind(card, position)
        }

        inner class CardViewHolder(val binding: BrandCarouselItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(card: BrandCarouselCard, position: Int) {
                binding.root.setOnClickListener {
                    // The caller's action runs before the click is tracked, and the zero-based
                    // adapter position is passed along with the click data.
                    callback(card.action)
                    trackClick(HeadlessClickData(card.title, card.action, card.dataLayer, position))
                }

                binding.title.text = card.title
                binding.image.contentDescription = card.altText

                if (card.imageURL.isEmpty()) {
                    // Resource 0 clears any image left over from a recycled holder, and the
                    // spinner is hidden because nothing will load.
                    binding.image.setImageResource(0)
                    binding.categoryCarouselImageProgress.gone()
                } else {
                    // The progress view is hidden whether the load succeeds or fails, so it stops
                    // showing once Picasso finishes either way.
                    Picasso.with(appContext()).load(card.imageURL).into(binding.image, object : Callback {
                        override fun onSuccess() {
                            binding.categoryCarouselImageProgress.gone()
                        }
                        override fun onError() {
                            binding.categoryCarouselImageProgress.gone()
                        }
                    })
                }
            }
        }
    }

    override fun trackModule(clickData: HeadlessClickData?): Map<String, Any>? {
        val creative = mutableListOf<String>()
        val position = mutableListOf<String>()
        val id = mutableListOf<String>()
        val name = mutableListOf<String>()

        if (clickData != null) {
            // A click on a card with no dataLayer value produces no tracking at all rather than a
            // partial map.
            val clickAction = clickData.dataLayer ?: return null

            // Positions are reported one-based, so a click on the first card (position 0) gives
            // {POSITION} = 1.
            val tokens = mapOf(
                "{POSITION}" to (clickData.position.inc().toString()),
                "{TITLE}" to clickData.title,
            )

            val promotionCreative = NNSettingsString("TealiumNoSearchBrandsCarouselPromotionCreative", tokens)
            creative.add(promotionCreative)

            val promotionPosition = NNSettingsString("TealiumNoSearchBrandsCarouselPromotionPosition")
            position.add(promotionPosition)
            id.add(NNSettingsString("TealiumNoSearchBrandsCarouselPromotionId", clickAction))

            val promotionName = NNSettingsString("TealiumNoSearchBrandsCarouselPromotionName", tokens)
            name.add(promotionName)
        } else {

            // Positions are sorted so entries follow carousel order, and a position past the end
            // of cardsList or a card with no dataLayer is skipped. For example, tracked {2, 0}
            // where card 2 lacks dataLayer reports only card 0, as position 1.
            for (pastPosition in trackedPositions.sorted()) {
                val dataItem = cardsList.getOrNull(pastPosition) ?: continue
                val clickAction = dataItem.dataLayer ?: continue

                val tokens = mapOf(
                    "{POSITION}" to (pastPosition.inc().toString()),
                    "{TITLE}" to dataItem.title,
                )

                val promotionCreative = NNSettingsString("TealiumNoSearchBrandsCarouselPromotionCreative", tokens)
                creative.add(promotionCreative)

                val promotionPosition = NNSettingsString("TealiumNoSearchBrandsCarouselPromotionPosition")
                position.add(promotionPosition)
                id.add(NNSettingsString("TealiumNoSearchBrandsCarouselPromotionId", clickAction))

                val promotionName = NNSettingsString("TealiumNoSearchBrandsCarouselPromotionName", tokens)
                name.add(promotionName)
            }

            // Clearing here means each position is reported once until it is added again, while
            // the click path leaves the set untouched.
            trackedPositions.clear()
        }

        // The four lists grow together, so index i in each describes the same card, and when no
        // entries qualify the result is null instead of empty lists.
        return if (creative.isNotEmpty()) {
            mapOf(
                "{PROMOTION_CREATIVE}" to creative,
                "{PROMOTION_POSITION}" to position,
                "{PROMOTION_ID}" to id,
                "{PROMOTION_NAME}" to name,
            )
        } else {
            null
        }
    }
}
