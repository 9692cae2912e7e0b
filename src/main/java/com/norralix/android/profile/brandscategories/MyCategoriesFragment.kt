/*
 * Shows a vertical list of categories fetched from CategoriesRepository, with a horizontal row of
 * filter headings above it. When the view is created, the list adapter is built with the current
 * followed categories and a loader is shown while the download runs. On success, the result is
 * stored, reported to the attached CategoriesListener and shown in full, and the heading row is
 * built with the localized "all" heading first. Picking a heading calls selectedFilter, which
 * remembers the choice so changesApplied can re-run it later; on a failed download the loader is
 * hidden and an unrecoverable error is reported.
 */
package com.norralix.android.profile.brandscategories

import base.BaseFragment
import databinding.MyCategoriesBinding
import settings.NNSettingsString
import categorylist.CategoriesRepository
import categorylist.HorizontalSpacingDecoration
import categorylist.VerticalSpacingDecoration
import com.norralix.android.profile.brandscategories.enums.BrandsCategoriesMode
import adapters.CategoriesAdapter
import modes.CategoriesMode

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.norralix.android.profile.brandscategories.model.AllCategories
import com.norralix.android.profile.brandscategories.model.Category
import com.norralix.android.profile.brandscategories.model.CategoryData

/**
 * A [MyCategoriesFragment] shows the downloaded categories in a vertical list. A horizontal list of filter headings above it
 * narrows the categories down to those whose parent name matches the selected heading.
 */
class MyCategoriesFragment : BaseFragment(), BrandsCategoriesMode.Listener {

    /**
     * Inflated on first access, which happens in onCreateView, so onViewCreated and the download
     * callbacks all use that same binding.
     */
    private val binding: MyCategoriesBinding by lazy { MyCategoriesBinding.inflate(layoutInflater) }

    /**
     * List of all the selectable categories
     */
    var categories: List<Category> = mutableListOf()

    /**
     * List of the categories the user currently follows
     */
    var followedCategories: List<CategoryData> = emptyList()
        set(value) {
            // Before onViewCreated the adapter is still null, so the list is only stored here and
            // is handed to the adapter when it is created.
            adapter?.setFollowedCategories(value)
            field = value
        }

    private var listener: CategoriesListener? = null
    private var allCategories: AllCategories? = null
    private var adapter: CategoriesAdapter? = null
    private var selectedCategory: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener stays null if the host does not implement CategoriesListener, and then the
        // download and error reports below are skipped.
        listener = context as? CategoriesListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): RelativeLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.filterRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false)
        binding.filterRecyclerView.addItemDecoration(HorizontalSpacingDecoration())

        adapter = CategoriesAdapter(CategoriesMode.CATEGORIES, listener)
        adapter?.setFollowedCategories(followedCategories)
        // The view-all row is shown only when the user follows at least one category.
        adapter?.setShowViewAllRow(followedCategories.isNotEmpty())
        binding.categoriesRecyclerView.addItemDecoration(VerticalSpacingDecoration())
        binding.categoriesRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.categoriesRecyclerView.adapter = adapter

        binding.categoriesLoader.show()
        CategoriesRepository.getAllCategories({
            binding.categoriesLoader.hide()

            allCategories = it
            categories = it.categories
            listener?.downloadedCategories(categories)

            showCategories(categories)

            // filterHeadings may be missing from the response, and then the filter row gets no
            // adapter at all.
            allCategories?.filterHeadings?.let {
                val categoryHeaders = mutableListOf<String>().apply {
                    addAll(it)
                    // Inserting at index 0 puts the "all" heading first, so headings ["Men",
                    // "Women"] become [all, "Men", "Women"].
                    add(0, NNSettingsString("CategoriesAllSectionHeader"))
                }
                binding.filterRecyclerView.adapter = BrandsCategoriesMode(categoryHeaders,this)
            }
        }, {
            binding.categoriesLoader.hide()
            listener?.unrecoverableError(NNSettingsString("BrandsCategoriesDownloadErrorMessage"))
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onHiddenChanged(hidden: Boolean) {
        adapter?.let {
            it.setShowViewAllRow(followedCategories.isNotEmpty())
            // Rebuilds every row because the followed categories may have changed while the
            // fragment was hidden.
            it.notifyDataSetChanged()
        }
    }

    /**
     * Re-applies the currently selected filter
     */
    fun changesApplied() {
        selectedFilter(selectedCategory)
    }

    private fun showCategories(categories: List<Category>) {
        adapter?.setCategories(categories)
        // Jumps back to the top so a newly filtered list does not open at the previous scroll
        // offset.
        binding.categoriesRecyclerView.scrollToPosition(0)
    }

    override fun selectedFilter(string: String?) {
        selectedCategory = string
        string?.let {
            if(it == NNSettingsString("CategoriesAllSectionHeader")) {
                showCategories(categories)
            } else {
                // Matching is exact on parentName, so a category with a null parentName never
                // appears under any heading; "Shoes" keeps only categories whose parentName is
                // "Shoes".
                val correctCategory = categories.filter { category -> category.parentName == it }
                showCategories(correctCategory)
            }
        } ?: showCategories(categories)
    }
}
