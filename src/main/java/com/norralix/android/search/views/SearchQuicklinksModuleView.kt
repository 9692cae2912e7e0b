/*
 * Shows a titled list of quick links when a search finds nothing, and reports those links as
 * promotions. init reads the link set from settings and hides the whole module when it is missing
 * or empty. Otherwise it installs an adapter and keeps the same list in linkList. Each row calls
 * the caller's action callback with its link's action and then trackClick. trackModule builds the
 * promotion payload either for one clicked link or for every link in linkList, so it reports
 * nothing until init has stored links.
 */
package com.norralix.android.search.views

import A0.PromotionLists
import app.util2.gone
import app.util2.layoutInflater
import M8.QuicklinkItemBinding
import M8.SearchQuicklinksModuleBinding
import a8.SettingsProvider
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import settings.NNSettingsString
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.QuickLink
import com.norralix.android.search.SearchModule

class SearchQuicklinksModuleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SearchModule {

    /**
     * Inflated on first access and attached to this view, so the first call to init is what builds
     * the layout.
     */
    val binding: SearchQuicklinksModuleBinding by lazy { SearchQuicklinksModuleBinding.inflate(this.layoutInflater(), this, true) }
    var linkList: List<FeatureLink> = emptyList()
    var searchTerm = ""

    fun init(actionCallback: (url: String) -> Unit) {
        // A null result, or one with no links, hides the root; linkList then stays empty, so
        // trackModule without click data returns null.
        SettingsProvider.getDelegate().obj("SearchNoResultsQuickLinks", "", QuickLink::class.java).let { links ->
            links?.takeIf { it.links.isNotEmpty() }?.let {
                binding.title.text = it.title
                binding.quicklinks.adapter = QuicklinksAdapter(it.links, actionCallback)
                linkList = it.links
            } ?: run { binding.root.gone() }
        }

    }

    override fun getSearchedTerm(): String = searchTerm

    override fun trackModule(clickData: HeadlessClickData?): Map<String, Any>? {
        var promotionCreative: MutableList<String> = ArrayList()
        var promotionPosition: MutableList<String> = ArrayList()
        var promotionId: MutableList<String> = ArrayList()
        var promotionName: MutableList<String> = ArrayList()

        // With click data only the tapped link is reported, and a missing data layer on it makes
        // the method return null at once; without click data, links that lack a data layer are
        // skipped.
        if (clickData != null) {
            (clickData.dataLayer ?: return null).run {
                // Position is one-based: the first row, adapter position 0, fills {POSITION} with
                // "1".
                val keys = mapOf("{POSITION}" to (clickData.position + 1).toString(), "{TITLE}" to clickData.title)
                promotionCreative.add(NNSettingsString("TealiumNoSearchQuickLinksPromotionCreative", keys))
                PromotionLists.addPromotion(promotionPosition, NNSettingsString("TealiumNoSearchQuickLinksPromotionPosition", keys), "TealiumNoSearchQuickLinksPromotionId", this, promotionId)
                promotionName.add(NNSettingsString("TealiumNoSearchQuickLinksPromotionName", keys))
            }
        } else {
            linkList.forEachIndexed { index, link ->
                link.dataLayer?.run {
                    val keys = mapOf("{POSITION}" to (index + 1).toString(), "{TITLE}" to link.text)
                    promotionCreative.add(NNSettingsString("TealiumNoSearchQuickLinksPromotionCreative", keys))
                    PromotionLists.addPromotion(promotionPosition, NNSettingsString("TealiumNoSearchQuickLinksPromotionPosition", keys), "TealiumNoSearchQuickLinksPromotionId", this, promotionId)
                    promotionName.add(NNSettingsString("TealiumNoSearchQuickLinksPromotionName", keys))
                }
            }
        }

        // The creative list gets one entry per reported link, so an empty one means nothing was
        // reported, and null is returned instead of four empty lists.
        return if (promotionCreative.isNotEmpty())
            mapOf("{PROMOTION_CREATIVE}" to promotionCreative, "{PROMOTION_POSITION}" to promotionPosition, "{PROMOTION_ID}" to promotionId, "{PROMOTION_NAME}" to promotionName)
        else null
    }

    inner class QuicklinksAdapter(private val linkList: List<FeatureLink>, val callback: (url: String) -> Unit) : RecyclerView.Adapter<QuicklinksAdapter.QuicklinkViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuicklinkViewHolder =
            QuicklinkViewHolder(QuicklinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: QuicklinkViewHolder, position: Int) {
            // getOrNull leaves a row unbound rather than throwing when the position is past the
            // end of the list.
            linkList.getOrNull(position)?.let { holder.bind(it, position) }
        }

        override fun getItemCount(): Int = linkList.size

        inner class QuicklinkViewHolder(val binding: QuicklinkItemBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(link: FeatureLink, position: Int) {
                binding.quicklink.run {
                    text = link.text
                    setOnClickListener {
                        // The action callback runs before the click is tracked; the tracked
                        // position is the zero-based adapter position, which trackModule turns
                        // one-based.
                        callback(link.action)
                        trackClick(HeadlessClickData(link.text, link.action, link.dataLayer, position))
                    }
                }
            }
        }
    }

}
