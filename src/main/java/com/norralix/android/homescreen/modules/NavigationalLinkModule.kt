/*
 * Shows navigation categories, each with its own links, in a RecyclerView and builds promotion
 * tracking for clicks and for the full set of links. retrieveModuleData requests a
 * NavigationalLink response, with a cache time taken from the module's reload time. bindModuleData
 * stores the response and hands its categories to CategoriesAdapter. Each CategoryViewHolder wires
 * the category title click and rebuilds one NavigationalLinkView per link inside its root. Both
 * kinds of click run actionCallback and then trackClick with a merged data layer. trackModule
 * reads the stored moduleData, so impression tracking yields nothing until a non-empty response
 * has been bound.
 */
package com.norralix.android.homescreen.modules

import app.util2.gone
import app.util2.hideIf
import app.util2.layoutInflater
import app.util2.orZero
import M7.ModelRequestType
import M8.NavigationalCategoryBinding
import M8.NavigationalLinkBinding
import N9.RequestManager
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import settings.NNSettingsString
import com.norralix.android.homescreen.models.HeadlessClickData
import com.norralix.android.homescreen.models.NavigationalCategory
import com.norralix.android.homescreen.models.NavigationalLink
import com.norralix.android.homescreen.modules.view.NavigationalLinkView

/**
 * View that shows all the categories.
 *
 * @see HeadlessModule
 * @see NavigationalLink
 */
@SuppressLint("ViewConstructor")
class NavigationalLinkModule(context: Context, dataBaseUrl: String, val actionCallback: (String) -> Unit) : HeadlessModule<NavigationalLink>(context,dataBaseUrl, actionCallback) {

    /**
     * Inflated without being attached; init hands its root to setLayout.
     */
    private val binding = NavigationalLinkBinding.inflate(LayoutInflater.from(context), this, false)
    private val categoriesAdapter = CategoriesAdapter()
    /**
     * Last non-empty response; trackModule and the view holders read it for categories and the
     * module title.
     */
    private var moduleData: NavigationalLink? = null

    init {
        setLayout(binding.root)
        binding.rvCategories.adapter = categoriesAdapter
    }

    override fun retrieveModuleData() {
        RequestManager.manualUrl(ModelRequestType.init(NavigationalLink::class.java), dataUrl).listener(this).errorListener(this).homescreenModule(module).run { RequestManager.manualCache(this, module?.reloadTimeMillis.orZero()).go() }
    }

    /**
     * With clickData, the click's own data layer fills all four keys. Without it, one entry is
     * built for each link that has a data layer, across every category. The four lists are always
     * appended together.
     */
    override fun trackModule(clickData: HeadlessClickData?): MutableMap<String, Any>? {
        val promotionCreativeList = mutableListOf<String>()
        val promotionPositionList = mutableListOf<String>()
        val promotionIdList = mutableListOf<String>()
        val promotionNameList = mutableListOf<String>()

        if (clickData != null) {
            // The click's data layer is copied into a mutable map; a click without one returns
            // null.
            val dataLayer: MutableMap<String, String> = clickData.dataLayer?.toMutableMap() ?: return null
            promotionCreativeList += NNSettingsString("TealiumHomescreenNavigationalLinksPromotionCreative", dataLayer)
            promotionPositionList += NNSettingsString("TealiumHomescreenNavigationalLinksPromotionPosition", dataLayer)
            promotionIdList += NNSettingsString("TealiumHomescreenNavigationalLinksPromotionId", dataLayer)
            promotionNameList += NNSettingsString("TealiumHomescreenNavigationalLinksPromotionName", dataLayer)
        } else {
            // Nothing is produced while moduleData is null.
            moduleData?.categories?.forEachIndexed { categoryIndex, categoryItem ->
                val promotionCreative = NNSettingsString("TealiumHomescreenNavigationalLinksPromotionCreative", mapOf(
                    "{CATEGORY_POSITION}" to "${categoryIndex + 1}",
                    "{CATEGORY_TITLE}" to categoryItem.name
                ))
                // Creative and position strings are built once per category and reused for each of
                // its links; category index 0 gives {CATEGORY_POSITION} "1".
                val promotionPosition = NNSettingsString("TealiumHomescreenNavigationalLinksPromotionPosition", mapOf("{MODULE_TITLE}" to (moduleData?.title).orEmpty()))
                categoryItem.links.forEach { linkItem ->
                    val dataLayer: MutableMap<String, String> = linkItem.dataLayer?.toMutableMap() ?: return@forEach
                    // The category name is added to each link's copied data layer before the id
                    // and name strings are built. Links without a data layer were skipped above,
                    // and return@forEach moves on to the next link only.
                    dataLayer["{CATEGORY_TITLE}"] = categoryItem.name
                    promotionCreativeList += promotionCreative
                    promotionPositionList += promotionPosition
                    promotionIdList += NNSettingsString("TealiumHomescreenNavigationalLinksPromotionId", dataLayer)
                    promotionNameList += NNSettingsString("TealiumHomescreenNavigationalLinksPromotionName", dataLayer)
                }
            }
        }

        // An empty creative list means all four lists are empty.
        return if (promotionCreativeList.isNotEmpty()) {
            mutableMapOf(
                "{PROMOTION_CREATIVE}" to promotionCreativeList,
                "{PROMOTION_POSITION}" to promotionPositionList,
                "{PROMOTION_ID}" to promotionIdList,
                "{PROMOTION_NAME}" to promotionNameList
            )
        } else {
            null
        }
    }

    /**
     * An empty category list returns false and keeps the previous data and views.
     */
    override fun bindModuleData(moduleData: NavigationalLink): Boolean {
        return moduleData.categories.isNotEmpty().also {
            if (it) {
                this@NavigationalLinkModule.moduleData = moduleData
                categoriesAdapter.setCategoriesList(moduleData.categories)

                // The label is hidden for a null or empty title; its text is still set to that
                // title.
                binding.tvCategoriesLabel.hideIf { moduleData.title.isNullOrEmpty() }
                binding.tvCategoriesLabel.text = moduleData.title
                // The progress view is hidden only after a non-empty bind.
                binding.navigationalLinkProgress.gone()
            }
        }
    }

    /**
     * @see RecyclerView.Adapter
     */
    inner class CategoriesAdapter : RecyclerView.Adapter<CategoryViewHolder>() {

        private var categories = listOf<NavigationalCategory>()

        @SuppressLint("NotifyDataSetChanged")
        fun setCategoriesList(newList: List<NavigationalCategory>) {
            // Replaces the whole list, and notifyDataSetChanged redraws every row.
            categories = newList
            notifyDataSetChanged()
        }

        override fun getItemCount() = categories.size

        override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
            // getOrNull skips binding for a position beyond the current list.
            categories.getOrNull(position)?.run { holder.bind(this, position) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CategoryViewHolder(NavigationalCategoryBinding.inflate(parent.layoutInflater(), parent, false))
    }

    inner class CategoryViewHolder(private val binding: NavigationalCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * position is the adapter position; it becomes the 1-based {CATEGORY_POSITION} and the
         * position of the click data.
         */
        fun bind(category: NavigationalCategory, position: Int) {
            with(binding) {
                tvCategory.text = category.name

                // Placeholders merged into each click's data layer; for position 0 with no module
                // title, {CATEGORY_POSITION} is "1" and {MODULE_TITLE} is empty.
                val dataLayer = mapOf(
                    "{CATEGORY_TITLE}" to category.name,
                    "{CATEGORY_POSITION}" to "${position + 1}",
                    "{MODULE_TITLE}" to (moduleData?.title).orEmpty()
                )

                tvCategory.setOnClickListener {
                    actionCallback(category.action)
                    trackClick(
                        HeadlessClickData(
                            buttonText = category.name,
                            action = category.action,
                            dataLayer = category.dataLayer?.toMutableMap()?.apply {
                                // Placeholder values overwrite keys of the same name in the
                                // category's data layer; a category without a data layer gives the
                                // click a null data layer.
                                putAll(dataLayer)
                            },
                            position = position
                        )
                    )
                }

                // Link views from an earlier bind are removed before the current links are added.
                for (i in root.childCount - 1 downTo 0) {
                    // Walks backwards so that removing a child does not shift indices still to be
                    // visited; children that are not link views stay in place.
                    if (root.getChildAt(i) is NavigationalLinkView) root.removeViewAt(i)
                }

                category.links.forEach { link ->
                    val linkView = NavigationalLinkView(this@NavigationalLinkModule.context).apply {
                        // Link clicks report the category name as button text but pass the link's
                        // own action.
                        init(link) { action ->
                            actionCallback(action)
                            trackClick(
                                HeadlessClickData(
                                    buttonText = category.name,
                                    action = action,
                                    dataLayer = link.dataLayer?.toMutableMap()?.apply {
                                        // The link's copied data layer gets the same placeholders;
                                        // a link without a data layer gives a null data layer.
                                        putAll(dataLayer)
                                    },
                                    position = position
                                )
                            )
                        }
                    }

                    // Link views are appended after the existing children, in the order of
                    // category.links.
                    root.addView(linkView)
                }
            }
        }
    }
}
