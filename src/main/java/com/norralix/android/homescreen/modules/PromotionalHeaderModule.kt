/*
 * Shows a promotional header module: a headline link, an optional main image, a background colour
 * and a horizontal list of extra links, all filled from one downloaded PromotionalHeader.
 * retrieveModuleData fetches the model with this module as listener and error listener, and
 * bindModuleData then stores it in header and hands its links to LinksAdapter. trackModule reads
 * that stored header and the adapter's list to build promotion tracking values, either for one
 * click or for everything the module shows. Header text, image and link clicks all go through
 * trackClick before the action string is passed to actionCallback.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.PromotionalHeader
import databinding.PromotionalHeaderBinding
import databinding.PromotionalHeaderLinkBinding
import app.util2.gone
import app.util2.layoutInflater
import app.util2.orZero
import images.ImageLoader
import network.ModelRequestType
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import settings.NNSettingsString
import settings.NNSettingsUrl
import tracking.addPromotionValues
import app.core.KeyboardUtils
import kotlin.math.max

@SuppressLint("ViewConstructor")
class PromotionalHeaderModule(context: Context, dataBaseUrl: String, val actionCallback: (String) -> Unit) : HeadlessModule<PromotionalHeader>(context, dataBaseUrl, actionCallback) {

    /**
     * Inflated without attaching (attachToRoot false) because setLayout in init adds the root to
     * the module.
     */
    private val binding = PromotionalHeaderBinding.inflate(LayoutInflater.from(context), this, false)

    private val linksAdapter = LinksAdapter()

    /**
     * Set only by bindModuleData and read by trackModule when no click is given; it stays null
     * until data with at least one link has been bound.
     */
    private var header: PromotionalHeader? = null
    
    init {
        setLayout(binding.root)
        binding.linksList.adapter = linksAdapter
    }

    override fun bindModuleData(moduleData: PromotionalHeader): Boolean {
        // A header with no links is rejected before any view or field changes, so the progress
        // indicator stays visible and header keeps its earlier value.
        if (moduleData.links.isEmpty())
            return false

        header = moduleData
        binding.linkText.apply {
            // Assigning the list makes the adapter refresh at once, even though it sits inside the
            // linkText apply block.
            linksAdapter.linksList = moduleData.links
            text = moduleData.link.text

            // Tracks before running the action, so the tracking call still sees this module before
            // any navigation the action may start.
            setOnClickListener {
                trackHeaderClick(moduleData)
                actionCallback.invoke(moduleData.link.action)
            }
        }

        // White is passed as the fallback colour for parseColour.
        binding.root.setBackgroundColor(KeyboardUtils.parseColour(moduleData.backgroundColour, Color.WHITE))
        setMainImage(moduleData)

        // The progress indicator is hidden only after every view has been filled, and only on this
        // success path.
        binding.promotionalHeaderProgress.gone()
        return true
    }

    override fun retrieveModuleData() {
        // The cache time comes from the module's reload interval, with orZero covering a missing
        // module or interval.
        ModelRequestType.init(PromotionalHeader::class.java)
            .manualUrl(dataUrl)
            .listener(this)
            .errorListener(this)
            .homescreenModule(module)
            .manualCache(module?.reloadTimeMillis.orZero())
            .go()
    }

    override fun trackModule(clickData: HeadlessClickData?): Map<String, Any>? {
        val creatives = arrayListOf<String>()
        val positions = arrayListOf<String>()
        val ids = arrayListOf<String>()
        val names = arrayListOf<String>()

        // A click fills one entry from that click; with no click the header link and every list
        // link are collected as one impression.
        if (clickData != null) {
            // A click without a dataLayer yields no tracking at all, not an empty map.
            val dataLayer = clickData.dataLayer ?: return null
            val arguments = mutableMapOf("{TITLE}" to clickData.title)
            creatives.add(NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionCreative"))
            addPromotionValues(positions,
                NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionPosition"),
                "TealiumHomescreenPromotionalHeaderPromotionId",
                dataLayer,
                ids)
            names.add(NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionName", arguments))
        } else {
            // The header's own link comes first, so it is the first entry of every list.
            header?.link?.let { header ->
                val dataLayer = header.dataLayer ?: return@let
                val arguments = mutableMapOf("{TITLE}" to header.text)
                creatives.add(NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionCreative"))
                addPromotionValues(positions,
                    NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionPosition"),
                    "TealiumHomescreenPromotionalHeaderPromotionId",
                    dataLayer,
                    ids)
                names.add(NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionName", arguments))
            }

            // Links with no dataLayer are skipped. Example: a header link with a dataLayer and
            // three list links, one without, gives three creatives and three names.
            linksAdapter.linksList.forEach { header ->
                val dataLayer = header.dataLayer ?: return@forEach
                val arguments = mutableMapOf("{TITLE}" to header.text)
                creatives.add(NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionCreative"))
                addPromotionValues(positions,
                    NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionPosition"),
                    "TealiumHomescreenPromotionalHeaderPromotionId",
                    dataLayer,
                    ids)
                names.add(NNSettingsString("TealiumHomescreenPromotionalHeaderPromotionName", arguments))
            }
        }

        // Nothing trackable, such as unbound data or no dataLayer anywhere, returns null instead
        // of empty lists.
        if (creatives.isEmpty())
            return null

        return mutableMapOf(
            "{PROMOTION_CREATIVE}" to creatives,
            "{PROMOTION_POSITION}" to positions,
            "{PROMOTION_ID}" to ids,
            "{PROMOTION_NAME}" to names
        )
    }

    private fun setMainImage(moduleData: PromotionalHeader) {
        // An empty URL is turned into null so that one return covers both, leaving the image
        // unloaded and without a click listener.
        val imageURL = moduleData.imageURL.ifEmpty { null }
            ?: return

        // The image URL is placed under {IMAGEURL} in the HomescreenPromotionalHeaderImage
        // setting, and that settings URL is loaded, not the raw value.
        NNSettingsUrl("HomescreenPromotionalHeaderImage", mapOf("{IMAGEURL}" to imageURL)).let { settingsUrl ->
            ImageLoader.with(context)
                .load(settingsUrl)
                .into(binding.image)
        }

        // Tapping the image acts exactly like tapping the header text: same tracking and the same
        // header action.
        binding.image.setOnClickListener {
            trackHeaderClick(moduleData)
            actionCallback.invoke(moduleData.link.action)
        }
    }

    inner class LinksAdapter : RecyclerView.Adapter<LinkViewHolder>() {
        /**
         * Every assignment replaces the list and redraws all rows; no diffing is done.
         */
        var linksList: List<FeatureLink> = emptyList()
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int =
            linksList.size

        override fun onBindViewHolder(holder: LinkViewHolder, position: Int) {
            // getOrNull means a position past the end of the list binds nothing and leaves the
            // holder's old content.
            linksList.getOrNull(position)?.let { link ->
                holder.bind(link)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
            return PromotionalHeaderLinkBinding.inflate(parent.layoutInflater(), parent, false).let {
                LinkViewHolder(it)
            }
        }
    }

    inner class LinkViewHolder(val binding: PromotionalHeaderLinkBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(link: FeatureLink) {
            binding.linkText.apply {
                text = link.text
                // Gives every link label the height of the tallest one measured so far
                doOnPreDraw {
                    // maxHeight is a module field shared by all holders and only grows. Example:
                    // labels measured at 40, 60 and 50 px end up 40, 60 and 60 px.
                    this@PromotionalHeaderModule.maxHeight = max(this@PromotionalHeaderModule.maxHeight, height)
                    // Posted so the height is changed after the current pre-draw pass has
                    // finished.
                    post { height = this@PromotionalHeaderModule.maxHeight }
                }

                setOnClickListener {
                    // List links carry no position, unlike header clicks they still go through
                    // trackClick with their own text, action and dataLayer.
                    trackClick(HeadlessClickData(link.text, link.action, link.dataLayer))
                    actionCallback.invoke(link.action)
                }
            }
        }
    }

    /**
     * Shared by the header text and the image so both report the header's link the same way.
     */
    fun trackHeaderClick(header: PromotionalHeader) {
        trackClick(HeadlessClickData(header.link.text, header.link.action, header.link.dataLayer))
    }

    /**
     * Never reset, so heights measured for earlier data still count after new data is bound.
     */
    private var maxHeight = 0
}
