package com.norralix.android.shop.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.homescreen.modules.SFBannerModuleView
import com.norralix.android.shop.categories.model.ShopCategory

import core.Breadcrumbs
import core.SFApplication

import databinding.FragmentCategoryTreeBinding

import app.util2.show

import settings.NNSettings

import actions.ActionHelper

import catalog.CategoryRepository
import catalog.CategorySelectionListener
import catalog.CategoryTreeAdapter

import app.bridge.ActionProcessor

class CategoryTreeFragment : Fragment(), CategorySelectionListener {

    /**
     * Inflated lazily on first access, so the same binding instance serves every onCreateView call
     * for this fragment.
     */
    private val binding by lazy { FragmentCategoryTreeBinding.inflate(layoutInflater) }
    /**
     * Assigned only in onViewCreated, and only when a category was found; otherwise it stays
     * uninitialised.
     */
    private lateinit var adapter: CategoryTreeAdapter

    /**
     * The starting / parent [ShopCategory] of this tree.
     */
    var selectedCategory: ShopCategory? = null
        private set

    /**
     * The name of this tree's parent.
     */
    var parentName: String? = null
        private set

    /**
     * The name of the brand to isolate.
     */
    var brandName: String? = null
        private set

    /**
     * If this tree is currently showing brands.
     */
    var isBrandTree: Boolean = false
        private set

    private var leafSelected = false

    /**
     * Example: parentName "Women" and category "Shoes" give "Women / Shoes"; an empty or null name
     * falls back to the "ShopDefaultTitle" setting, and an empty parent adds no prefix.
     */
    val title: String
        get() {
            val prefix = parentName?.takeIf { it.isNotEmpty() }?.plus(" / ") ?: ""
            val name = selectedCategory?.name?.takeIf { it.isNotEmpty() }

            return prefix + (name ?: NNSettings.NNSettingsString("ShopDefaultTitle"))
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments mean this is not a brand tree.
        isBrandTree = arguments?.getBoolean("isBrandTree", false) ?: false
        // A brand tree looks the ID up under the brand tree's shop first, then falls back to the
        // main catalogue when that finds nothing.
        selectedCategory = arguments?.getString("categoryId")
            ?.let { categoryId ->
                when (isBrandTree) {
                    true -> CategoryRepository.findCategory(
                        categoryId,
                        CategoryRepository.brandTree?.shop
                    )
                    else -> null
                }
                    ?: CategoryRepository.findCategory(categoryId)
            }

        brandName = arguments?.getString("brandName")
        parentName = arguments?.getString("parentName")

        Morelytics.trackEntry(this)

        // The ID may be null here when no category matched.
        Breadcrumbs.dropBreadCrumb(TAG, "Viewed category", selectedCategory?.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Don't do anything without a category...
        val selectedCategory = selectedCategory ?: return

        // If the custom "show homescreen module" setting is used, add a blank "banner hotspot" category...
        if (NNSettings.NNSettingsBool("CategoryTreeShouldShowHomescreenModule")) {
            val firstChildCategory = selectedCategory.subCats?.firstOrNull()
            // The first-child check stops a second hotspot being added when the view is created
            // again, because the insert changes the category's own list.
            if (firstChildCategory != null && firstChildCategory.id != "BannerHotspot") {
                selectedCategory.subCats?.add(
                    0,
                    ShopCategory(
                        "BannerHotspot",
                        firstChildCategory.parentId
                    )
                )
            }
        }

        // Init adapter
        adapter = CategoryTreeAdapter(selectedCategory.subCats ?: emptyList(), this) { url ->
            ActionProcessor.processAction(url, activity)
        }

        // Init recycler view
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        Breadcrumbs.trackCategory("CategoryTreeFragment", selectedCategory)

        // Init banner container with hotspots
        SFBannerModuleView(view.context) { url -> if (isAdded) ActionProcessor.processAction(url, activity) }.apply {
            // A null category ID is passed as an empty string.
            init(arrayOf(selectedCategory.id ?: ""))
            binding.bannerContainer.removeAllViews()
            binding.bannerContainer.addView(this)
            binding.bannerContainer.show()
        }
    }

    override fun onCategorySelected(category: ShopCategory) {

        // Remove the last tealium crumb if the user navigated forward from a leaf
        if (leafSelected) {
            SFApplication.instance.tealiumTaggingRules.removeLastCrumb()
            leafSelected = false
        }

        // If the selected category has no children, handle it without moving any further forward...
        if (category.subCats.isNullOrEmpty()) {
            // Leaves open an action or product list without pushing a fragment.
            processClosingCategory(category)
            return
        }

        // Leaf handling above runs even when detached; only forward navigation requires the
        // fragment to be attached.
        if (isAdded.not()) return

        /**
         * Category IDs that are actions are processed directly.
         */
        if (ActionHelper.isAction(category.id)) {
            ActionProcessor.processAction(category.id, activity)

            return
        }

        /**
         * If this category contains tealium dataLayer meta data, process it and track tealium.
         */
        category.dataLayer?.let { dataLayer ->
            SFApplication.instance.tealiumTrackView(
                NNSettings.NNSettingsString("TealiumCategoryPageName"),
                this,
                category.dataLayer
            )
        }

        /**
         * Standard category handling; push another fragment for further navigation.
         */
        (activity as CategoryTreeActivity).pushFragment(
            newInstance(
                category.id,
                selectedCategory?.name,
                brandName,
                isBrandTree
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    /**
     * Handles a category with no children, i.e. end of branch.
     *
     * @param category Selected category.
     */
    private fun processClosingCategory(category: ShopCategory) {

        // Extract name and ID, with fallback to blank
        var id = category.id
        var name = category.name

        // Null IDs and names become empty strings before they are checked or built into an action.
        if (id.isNullOrEmpty()) id = ""
        if (name.isNullOrEmpty()) name = ""

        // Reset the previous NavTo flag
        CategoryTreeActivity.setNavToNotPlp(false)

        // If the category ID is an action, process it directly; otherwise open the product list
        when {
            ActionHelper.isAction(id) -> ActionProcessor.processAction(id, activity)
            else -> {
                val action =
                    ActionHelper.buildAction(
                        "GOTO_PRODUCTLIST",
                        id,
                        name
                    )

                ActionProcessor.processAction(action, activity)
            }
        }

        // Makes the next selection in this fragment drop the last tealium crumb first.
        leafSelected = true
    }

    companion object {

        private const val TAG = "CategoryTreeFragment"

        /**
         * Gets a [CategoryTreeFragment] instance with the given arguments.
         *
         * @param categoryId The ID of the category to display.
         * @param parentName Name of this tree's parent.
         * @param brandName Name of the brand to isolate.
         * @param isBrandTree If this tree is currently showing brands.
         *
         * @return [CategoryTreeFragment]
         */
        fun newInstance(
            categoryId: String?,
            parentName: String?,
            brandName: String?,
            isBrandTree: Boolean
        ): CategoryTreeFragment {
            val fragment = CategoryTreeFragment()
            val args = Bundle().apply {
                putString("categoryId", categoryId)
                putString("brandName", brandName)
                putBoolean("isBrandTree", isBrandTree)

                // Null or empty parent names are left out, so parentName reads as null and the
                // title gets no prefix.
                if (!parentName.isNullOrEmpty()) putString("parentName", parentName)
            }

            fragment.arguments = args

            return fragment
        }
    }
}
