/*
 * Shows a titled list of quick links downloaded as one QuickLink model and reports promotion
 * tracking for them. retrieveModuleData requests the model with this module as listener and error
 * listener, and bindModuleData hands the links to LinksAdapter and sets the title. Each row is
 * bound with its adapter position, which travels in the click data so trackModule can report where
 * a tapped link sat; with no click it reports every link with a dataLayer. Clicks are tracked
 * before the link's action is passed to actionCallback.
 */
package com.norralix.android.homescreen.modules

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.QuickLink
import databinding.QuickLinkBinding
import databinding.QuickLinkItemBinding
import app.util2.gone
import app.util2.hideIf
import app.util2.layoutInflater
import app.util2.orZero
import network.ModelRequestType
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import settings.NNSettingsString
import tracking.addPromotionValues

@SuppressLint("ViewConstructor")
class QuickLinkModule(context: Context, dataBaseUrl: String, val actionCallback: (String) -> Unit) : HeadlessModule<QuickLink>(context, dataBaseUrl, actionCallback) {

    /**
     * Inflated without attaching because setLayout in init adds the root to the module.
     */
    private val binding = QuickLinkBinding.inflate(LayoutInflater.from(context), this, false)

    private val linksAdapter = LinksAdapter()

    init {
        setLayout(binding.root)
        binding.linksList.adapter = linksAdapter
    }

    override fun bindModuleData(moduleData: QuickLink): Boolean {
        // An empty link list is rejected before any view changes, so the progress indicator stays
        // visible and the old links remain in the adapter.
        if (moduleData.links.isEmpty())
            return false

        // Setting the list triggers a full adapter refresh.
        linksAdapter.linksList = moduleData.links

        binding.titleText.apply {
            // The title view is hidden for a null or empty title and the text is still assigned
            // afterwards.
            hideIf { moduleData.title.isNullOrEmpty() }
            text = moduleData.title
        }

        // The progress indicator is hidden only after the links and title are set, and only on
        // this success path.
        binding.quickLinkProgress.gone()
        return true
    }

    override fun retrieveModuleData() {
        // The cache time is the module's reload interval, with orZero covering a missing module or
        // interval.
        ModelRequestType.init(QuickLink::class.java)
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

        if (clickData != null) {
            // A click without a dataLayer returns null, so nothing is tracked for it.
            val dataLayer = clickData.dataLayer ?: return null
            // Position and title are both passed as arguments to all three settings lookups,
            // creative, position and name.
            val arguments = mutableMapOf("{POSITION}" to clickData.position.toString(), "{TITLE}" to clickData.title)
            creatives.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionCreative", arguments))
            addPromotionValues(positions, NNSettingsString("TealiumHomescreenQuickLinksPromotionPosition", arguments),
                "TealiumHomescreenQuickLinksPromotionId", dataLayer, ids)
            names.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionName", arguments))
        } else {
            // The index counts skipped links too. Example: links at 0 and 1 where only link 1 has
            // a dataLayer give one entry with {POSITION} "1".
            linksAdapter.linksList.forEachIndexed { index, link ->
                val dataLayer = link.dataLayer ?: return@forEachIndexed
                val arguments = mutableMapOf("{POSITION}" to index.toString(), "{TITLE}" to link.text)
                creatives.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionCreative", arguments))
                addPromotionValues(positions, NNSettingsString("TealiumHomescreenQuickLinksPromotionPosition", arguments),
                    "TealiumHomescreenQuickLinksPromotionId", dataLayer, ids)
                names.add(NNSettingsString("TealiumHomescreenQuickLinksPromotionName", arguments))
            }
        }

        // No click and no link with a dataLayer returns null instead of empty lists.
        if (creatives.isEmpty())
            return null

        return mutableMapOf(
            "{PROMOTION_CREATIVE}" to creatives,
            "{PROMOTION_POSITION}" to positions,
            "{PROMOTION_ID}" to ids,
            "{PROMOTION_NAME}" to names
        )
    }

    inner class LinksAdapter : RecyclerView.Adapter<LinkViewHolder>() {
        /**
         * Each assignment replaces the list and redraws every row, with no diffing.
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
            // Out-of-range positions are ignored, and the adapter position is what becomes the
            // link's tracked position.
            linksList.getOrNull(position)?.let { link ->
                holder.bind(link, position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkViewHolder {
            return QuickLinkItemBinding.inflate(parent.layoutInflater(), parent, false).let {
                LinkViewHolder(it)
            }
        }
    }

    inner class LinkViewHolder(val binding: QuickLinkItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(link: FeatureLink, position: Int) {
            binding.linkText.apply {
                text = link.text

                setOnClickListener {
                    // The position captured at bind time is the one reported, matching the index
                    // trackModule uses for impressions.
                    trackClick(HeadlessClickData(link.text, link.action, link.dataLayer, position))
                    actionCallback.invoke(link.action)
                }
            }
        }
    }
}
