/*
 * Shows every category as a vertical list under a horizontal strip of filter headings, and reports
 * downloads, errors and adapter events to the host's CategoriesListener. onViewCreated sets up
 * both lists, shows the loading view and asks MyCategoriesManager for all categories. A successful
 * response stores the full list, passes it to the listener, displays it and builds the heading
 * strip. Tapping a heading calls back into selectedFilter, which narrows the stored list by parent
 * name and hands the result to setDisplayedCategories. The listener is taken from the host in
 * onAttach and cleared in onDetach.
 */
package com.norralix.android.profile.brandscategories.master

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.core.profile.categories.MyCategoriesManager
import app.shared.core.profile.categories.list.CategoriesListener
import app.shared.core.profile.categories.list.FilterItemDecoration
import app.shared.core.profile.categories.list.SpacingItemDecoration
import app.shared.core.profile.categories.list.adapters.CategoriesAdapter
import app.shared.core.profile.categories.list.adapters.FilterHeadingsAdapter.CategoryFilterListener
import app.shared.core.profile.categories.list.adapters.FilterHeadingsAdapter
import app.shared.core.profile.categories.types.MyCategoriesType
import app.shared.core.helpers.AppHelper
import app.shared.core.callbacks.CategoriesCallback
import app.shared.core.databinding.FragmentMyCategoriesBinding
import com.norralix.android.profile.brandscategories.model.AllCategories
import com.norralix.android.profile.brandscategories.model.Category
import settings.NNSettings

/**
 * Fragment for viewing all of the available categories
 *
 * Displays a list of categories with filter headings to narrow the list down by parent category.
 *
 * All interaction between this fragment and the Activity is done through the [CategoriesListener] object.
 */
class MyCategoriesFragment : Fragment(), CategoryFilterListener {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMyCategoriesBinding

    /**
     * Every call goes through ?., so events are silently dropped while no listener is attached.
     */
    var listener: CategoriesListener? = null

    var allCategories: AllCategories? = null
    var categoriesAdapter: CategoriesAdapter? = null

    var selectedFilter: String? = null

    /**
     * Full unfiltered download, empty until a response arrives; filters are always applied to this
     * list, so switching between headings never narrows an already narrowed list.
     */
    var categories: List<Category> = listOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null instead of throwing when the host does not implement CategoriesListener.
        listener = context as? CategoriesListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMyCategoriesBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Refreshes whether any categories are followed when the fragment's visibility changes
     */
    override fun onHiddenChanged(hidden: Boolean) {
        categoriesAdapter?.also {
            // For example, three followed ids give true and none give false; notifyDataSetChanged
            // then rebinds every row with the new flag.
            it.hasFollowedCategories = MyCategoriesManager.getInstance().followedCategoryIds.size > 0
            it.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            categoriesFilterRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            categoriesFilterRecyclerView.addItemDecoration(FilterItemDecoration())
            // The adapter keeps the listener it receives here, which onAttach has already set
            // because it runs before onViewCreated.
            categoriesAdapter = CategoriesAdapter(MyCategoriesType.CATEGORIES, listener)
            categoriesRecyclerView.addItemDecoration(SpacingItemDecoration())
            categoriesRecyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            categoriesRecyclerView.adapter = categoriesAdapter

            // Stays visible until either onError or onResponse hides it.
            loadingView.show()
        }

        MyCategoriesManager.getAllCategories(object: CategoriesCallback {

            override fun onError(error: Throwable?) {
                binding.loadingView.hide()
                listener?.unrecoverableError(NNSettings.NNSettingsString("BrandsCategoriesDownloadErrorMessage"))
            }

            override fun onResponse(response: Any?) {
                // A null response is accepted, but a non-null response of another type throws
                // ClassCastException.
                val downloadedCategories = response as AllCategories?
                binding.loadingView.hide()
                // Overwritten even when the response is null.
                allCategories = downloadedCategories

                // If the response has no categories, return leaves onResponse early, so the
                // earlier list stays and no heading strip is built.
                downloadedCategories?.also { category ->
                    categories = category.categories ?: return

                    listener?.downloadedCategories(categories)
                    setDisplayedCategories(categories)

                    allCategories?.filterHeadings?.also { categoryFilters ->
                        val filters = ArrayList(categoryFilters)
                        // Copying keeps the downloaded headings unchanged; for headings Food and
                        // Tech the strip shows the all-categories heading, Food, Tech.
                        filters.add(0, NNSettings.NNSettingsString("CategoriesAllSectionHeader"))

                        // this@MyCategoriesFragment is needed because a bare this here would refer
                        // to the callback object.
                        binding.categoriesFilterRecyclerView.adapter = FilterHeadingsAdapter(filters, this@MyCategoriesFragment)
                    }
                }
            }
        })
    }

    /**
     * Called by the filter adapter and updates the categoriesAdapter with either the filtered categories or all categories
     */
    override fun selectedFilter(filter: String?) {
        selectedFilter = filter

        filter?.also {
            // The all-categories heading is matched against the same settings string used to build
            // the strip, so tapping it shows everything.
            if (filter == NNSettings.NNSettingsString("CategoriesAllSectionHeader")) {
                setDisplayedCategories(categories)
            } else {
                // Only categories whose parentName equals the heading exactly are kept.
                setDisplayedCategories(categories.filter { it.parentName == filter } )
            }
        } ?: run {
            // A null filter also shows the full list.
            setDisplayedCategories(categories)
        }

    }


    /**
     * Updates the categoriesAdapter and scrolls to top
     *
     * @param categoriesForDisplay A list of Category objects that are ready to be set into the CategoriesAdapter
     * so that UI gets updated
     */
    fun setDisplayedCategories(categoriesForDisplay: List<Category>) {
        // A copy, so later changes to the caller's list do not reach the adapter.
        categoriesAdapter?.categories = ArrayList(categoriesForDisplay)

        // Jumps back to the top so a newly filtered list is not shown part-way down.
        binding.categoriesRecyclerView.scrollToPosition(0)
    }
}
