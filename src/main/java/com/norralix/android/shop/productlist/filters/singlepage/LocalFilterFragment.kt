/*
 * Runs a filter screen over the product list held in ProductListSession, driven by a
 * FilterController that receives this fragment as its callback. initialiseFilters copies the
 * session's selected filters and fetches a cached FilterDefinition; the response builds the
 * controller, and filtersReady then turns its criteria into SFFilterCriterion objects and starts a
 * FilterListDataTask for each one. optionsForCriterion counts the option callbacks and rebuilds
 * the views in buildFilterViews once every criterion has reported. User choices come back through
 * madeSelection, reset, resetFilters and madeSortSelection, and each ends by calling beginFilter
 * on the controller. applyFinalisedFilters writes the result back to the session, fires a tracking
 * pageview, sets hasAppliedFilters and filters once more, so that filtersApplied hands the result
 * to the host and closes the screen.
 */
package com.norralix.android.shop.productlist.filters.singlepage

import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.view.View

import analytics.tracking.NNTracking

import app.util2.orTrue
import app.util2.orZero
import app.util2.then
import com.mobile.framework.core.NNApplication
import app.util2.UIUtils
import com.mobile.framework.network.request.ErrorListener
import com.mobile.framework.network.request.ResponseListener
import com.mobile.framework.network.request.builder.CachedRequest
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion
import com.cyrolor.framework.nnfilters.filters.model.FilterDefinition
import com.cyrolor.framework.nnfilters.filters.model.FilterSelected
import com.norralix.android.common.delegates.FragmentPropertyDelegate
import com.norralix.android.currency.CurrencyManager
import com.norralix.android.filtering.FilterController
import com.norralix.android.shop.productlist.ProductListSession
import com.norralix.android.shop.productlist.filters.model.Price
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import com.norralix.android.shop.productlist.filters.model.SFFilterOption
import com.norralix.android.shop.productlist.filters.model.SFFilterSelected
import com.norralix.android.shop.productlist.filters.views.FilterHorizontalListView
import com.norralix.android.shop.productlist.filters.views.FilterListPageView
import com.norralix.android.shop.productlist.filters.views.FilterPriceRangeView
import com.norralix.android.shop.productlist.filters.views.SortHorizontalListView
import com.norralix.android.shop.productlist.model.SFFilterCategoryList
import com.norralix.android.tracking.TrackingEvent
import com.norralix.android.tracking.TrackingObject
import settings.NNSettingsInt
import settings.NNSettingsString
import settings.NNSettingsUrl
import com.norralix.android.utils.extensions.anyOf
import com.norralix.android.utils.extensions.buildCategoryTrackingString
import com.norralix.android.utils.extensions.buildFacetTrackingString

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.Locale

/**
 * A [LocalFilterFragment] is a local implementation of [BaseFilterFragment].
 *
 * It extends [BaseFilterFragment] and overrides the relevant functions from [FilterController.Callback].
 */
class LocalFilterFragment: BaseFilterFragment(), FilterController.Callback {

    /**
     * Working copy of the controller's criteria, rebuilt in filtersReady; its size is the number
     * of option callbacks that optionsForCriterion waits for before building views.
     */
    private var criteria: ArrayList<SFFilterCriterion>? = null
    /**
     * Counts optionsForCriterion calls since the last build. It is reset to zero only when the
     * views are built.
     */
    private var pendingCriteriaCount = 0
    /**
     * Created only once the filter definition response arrives and a product list exists; until
     * then every call through it is a no-op.
     */
    private var filterController: FilterController? = null
    /**
     * Sort field names for SortHorizontalListView; set in newInstance as a plain field, not
     * through FragmentPropertyDelegate like brandName and selectedSortPosition.
     */
    private var staticSortFields: List<String>? = null
    /**
     * Set only in applyFinalisedFilters, just before the final beginFilter. It steers
     * filtersApplied into handing the result to the host instead of filtering again.
     */
    private var hasAppliedFilters: Boolean = false
    /**
     * Key-ordered map of criterion key to selected filters. It starts as a copy of the session's
     * map and is compared with that map when the screen is closed.
     */
    private var selectedFilters = LinkedHashMap<String, List<FilterSelected>>()

    /**
     * Closes without asking when both maps are empty or null, or when the local selection equals
     * the session's. Map equality compares contents, so {colour=[red]} against a null session map
     * opens the confirm dialog.
     */
    private val closeClickListener = View.OnClickListener {
        if (selectedFilters.isEmpty() && ProductListSession.selectedFilters == null) applyFinalisedFilters()
        else if (selectedFilters != ProductListSession.selectedFilters) {
            showCloseDialog()
        } else {
            applyFinalisedFilters()
        }
    }

    /**
     * Properties
     */

    override val categoryCriterion: SFFilterCriterion
        get() = criteria?.find { it.key == NNSettingsString("LocalFilterCategoryCriterionKey") } ?: SFFilterCriterion()

    /**
     * Exposes the single listener instance built above, so every caller gets the same comparison
     * logic.
     */
    override val closeOnClickListener: View.OnClickListener
        get() = closeClickListener

    /**
     * Initialise
     */

    companion object {

        /**
         * Builds the fragment with its initial sort position, the brand it was opened from (an
         * empty brandName means none), the sort field names and the department name passed to the
         * categories page.
         */
        @JvmStatic
        fun newInstance(selectedSortPosition: Int, brandName: String, staticSortFields: List<String>?, departmentName: String): LocalFilterFragment {
            // The four assignments below must happen before the fragment is shown, because
            // buildFilterViews and applyFinalisedFilters read these values.
            val fragment = com.norralix.android.shop.productlist.filters.singlepage.LocalFilterFragment()

            fragment.brandName = brandName
            fragment.selectedSortPosition = selectedSortPosition
            fragment.staticSortFields = staticSortFields
            fragment.departmentName = departmentName

            return fragment
        }

    }

    /**
     * Helpers
     */

    private var brandName: String by FragmentPropertyDelegate
    /**
     * Index of the chosen sort option. It is passed to SortHorizontalListView and later to the
     * host in filtersApplied.
     */
    private var selectedSortPosition: Int by FragmentPropertyDelegate

    /**
     * Rebuilds the scrolling filter layout: a sort view first, then one view per criterion that
     * has values. Category and brand get a page-opening view, price gets a range view, and every
     * other criterion gets a horizontal list.
     */
    fun buildFilterViews(filterCriterions: List<SFFilterCriterion>, staticSortFields: List<String>?) {
        // Skipped while detached, since every view below needs a context.
        if (context == null) return
        // Clears the views from the previous build before new ones are inserted. Each view is
        // tagged with its criterion key, so findViewWithTag can locate the one to keep.
        removeUpdatedViews()

        // Add sort options view
        val sortView = SortHorizontalListView(context ?: NNApplication.getContext(), this, selectedSortPosition)
        // A null list gives an empty sort view rather than skipping it.
        sortView.setSortingOptions(staticSortFields ?: emptyList())
        // Index 0 keeps sorting as the first row above all criteria.
        binding.filterScrollLayout.addView(sortView, 0)

        // Only criteria that have values
        filterCriterions.filter { !it.values.isNullOrEmpty() }.forEachIndexed { position, criterion ->

            if (filterController?.lastUpdated == criterion) { // The last updated criterion keeps its existing view

                // The criterion the user last changed is not recreated; its tagged view only
                // receives the refreshed criterion, so a category or brand view keeps its place.
                val existingFilterView = binding.filterScrollLayout.findViewWithTag<View>(criterion.key)
                // Only the page-style view is refreshed here; a price or list view that was last
                // updated keeps its current state untouched.
                if (existingFilterView is FilterListPageView) {
                    existingFilterView.setCriterion(criterion)
                }

            } else { // Otherwise determine what position the filter should be placed based on rules...
                // The position counts only criteria with values. Example: position 5 with 3
                // children in the layout is clamped down to 3.
                var insertIndex = position

                // Keep the index within the layout's bounds
                if (insertIndex > binding.filterScrollLayout.childCount) insertIndex = binding.filterScrollLayout.childCount

                // Add Category & Brand as a page
                if (criterion.key.anyOf(NNSettingsString("LocalFilterCategoryCriterionKey"), NNSettingsString("LocalFilterBrandCriterionKey"))) {
                    // Category and brand criteria show a row that opens a separate page through
                    // loadPageFor.
                    val filterView = FilterListPageView(context ?: NNApplication.getContext(), this)

                    // Set category titles from the category list
                    if (criterion.key == NNSettingsString("LocalFilterCategoryCriterionKey")) {
                        // The earlier filter removed criteria with null or empty values. This
                        // return, inside an inline lambda, would leave buildFilterViews itself.
                        val categoryValues = criterion.values ?: return
                        // Category values arrive as ids; the title is looked up in the base
                        // class's categories list and becomes null when no id matches.
                        categoryValues.forEach { value ->

                            val category = categories.find { it.id == value.filterValue }
                            value.title = category?.name
                        }
                    }

                    // The tag set next lets a later rebuild find this view when its criterion is
                    // the last updated one.
                    filterView.setCriterion(criterion)
                    filterView.tag = criterion.key
                    insertIndex = true.then { insertIndex + 1 } ?: insertIndex
                    binding.filterScrollLayout.addView(filterView, insertIndex)

                // Add price range where necessary
                } else if (criterion.key == NNSettingsString("LocalFilterPriceCriterionKey")) {
                    // The price range view takes its bounds from criterion.min and criterion.max,
                    // so these are overwritten with any saved selection first.
                    val filterView = FilterPriceRangeView(context ?: NNApplication.getContext(), this)

                    // Set selected values, if there are any...
                    val selected = selectedFilters[criterion.key ?: ""]?.firstOrNull()
                    // Only the first selected price entry is used; with no selection the criterion
                    // keeps its own bounds.
                    if (selected != null) {
                        // The saved max and min are converted to Int before they are stored on the
                        // criterion.
                        criterion.max = selected.max.toInt()
                        criterion.min = selected.min.toInt()
                    }

                    filterView.setCriterion(criterion)
                    filterView.tag = criterion.key
                    insertIndex = true.then { insertIndex + 1 } ?: insertIndex
                    binding.filterScrollLayout.addView(filterView, insertIndex)

                // Colour and size use a horizontal list
                } else if (criterion.key.anyOf(NNSettingsString("LocalFilterColourCriterionKey"), NNSettingsString("LocalFilterSizeCriterionKey"))) {
                    val filterView = FilterHorizontalListView(context ?: NNApplication.getContext(), this)
                    // Only values whose isSelected is exactly true are preselected; a null flag
                    // counts as unselected.
                    val selected = criterion.values?.filter { it.isSelected == true } ?: ArrayList()
                    filterView.setCriterion(criterion)
                    filterView.setSelected(selected)
                    filterView.tag = criterion.key
                    insertIndex = true.then { insertIndex + 1 } ?: insertIndex
                    binding.filterScrollLayout.addView(filterView, insertIndex)

                // All other criteria use a horizontal list as well
                } else {
                    val filterView = FilterHorizontalListView(context ?: NNApplication.getContext(), this)
                    // Same construction as the colour and size branch, for any key not matched
                    // above.
                    val selected = criterion.values?.filter { it.isSelected == true } ?: ArrayList()
                    filterView.setCriterion(criterion)
                    filterView.setSelected(selected)
                    filterView.tag = criterion.key
                    insertIndex = true.then { insertIndex + 1 } ?: insertIndex
                    binding.filterScrollLayout.addView(filterView, insertIndex)
                }
            }
        }
    }

    /**
     * Lifecycle
     */

    override fun onAttach(context: Context) {
        // Registers for FilterValueEvent, which onFilterCriterionSelected handles.
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    /**
     * The spinner is shown before the base class configures the views, covering the filter fetch
     * that follows.
     */
    override fun configureViews() {
        filterHost?.showSpinner()
        super.configureViews()
    }

    /**
     * Loads or reloads the screen. filtersApplied calls it again after a selection matched no
     * products.
     */
    override fun initialiseFilters() {
        // The spinner stays up until optionsForCriterion has built the views, or the request
        // fails.
        filterHost?.showSpinner()

        // Set selected filter criteria from the active app session...
        this.selectedFilters = LinkedHashMap(ProductListSession.selectedFilters ?: LinkedHashMap())

        // Clear All is shown straight away when the session already carries filters.
        if (selectedFilters.isNotEmpty()) showClearAll()

        // Fetch the available filter criteria
        CachedRequest.Builder(FilterDefinition::class.java).apply {
            // Cache lifetime and URL both come from settings; a cached definition skips the
            // network.
            cacheTime = NNSettingsInt("ProductListFileCacheTime")
            url = NNSettingsUrl("NewFilterOptionsURL")
            listener = object : ResponseListener<FilterDefinition> {
                override fun onResponse(response: FilterDefinition) { // Build a new controller when / if available
                    // The fragment may have been removed before the response arrives; building a
                    // controller then would use a detached fragment.
                    if (!isAdded) return

                    // Filtering works on the product list already loaded into the session.
                    val productList = ProductListSession.productList?.productList
                    if (productList != null) {
                        // Passing this fragment makes it the controller's Callback, so
                        // filtersReady and the other overrides below receive its results.
                        filterController = FilterController(response, productList, this@LocalFilterFragment)
                        // The copied session selection is applied to the new controller before its
                        // list is set.
                        filterController?.filters = selectedFilters
                        filterController?.filterList = productList
                    } else {
                        // With no product list in the session there is nothing to filter, so the
                        // host closes the filter screen.
                        filterHost?.closeFilters()
                    }
                }
            }
            // On failure the spinner is hidden and no controller is built, so the screen shows
            // only what configureViews set up.
            errorListener = object : ErrorListener {
                override fun onErrorResponse(e: Throwable) {
                    e.printStackTrace()
                    filterHost?.hideSpinner()
                }
            }
        }.go()
    }

    /**
     * Handles FilterValueEvent posted on the default EventBus while the fragment is attached.
     */
    @Subscribe
    fun onFilterCriterionSelected(event: FilterValueEvent) {
        // Hides the keyboard, then sets isSelected on the shared Value object; later code reads
        // that flag through isSelected == true filters.
        UIUtils.hideKeyboard(activity, binding.root)
        event.value.isSelected = event.selected
    }

    /**
     * Clears the host reference so callbacks that arrive after detaching, such as a late response,
     * do nothing.
     */
    override fun onDetach() {
        super.onDetach()
        filterHost = null
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * FilterController.Callback
     */

    override fun loadPageFor(criterion: SFFilterCriterion) {

        // Categories open in their own page
        if (criterion.key == NNSettingsString("LocalFilterCategoryCriterionKey")) {

            // Only values already flagged as selected are passed on to the categories page.
            val existingValues = criterion.values?.filter { it.isSelected == true }

            // departmentName comes from newInstance and limits the categories page.
            val subcategoriesFragment = LocalCategoriesFilterFragment.newInstance(existingValues, departmentName)
            // The pushed page reports back through this fragment's callback methods, such as
            // madeSelection.
            subcategoriesFragment.filterCallback = this

            filterHost?.pushFilterFragment(subcategoriesFragment)

        // Brands open in their own page
        } else if (criterion.key == NNSettingsString("LocalFilterBrandCriterionKey")) {

            // Selected brand values are copied into a new list before being passed with the
            // criterion to the brand search page.
            val existingValues = ArrayList(criterion.values?.filter { it.isSelected == true } ?: emptyList())

            val brandSearchFragment = BrandsFilterFragment.newInstance(criterion, ArrayList(existingValues))
            brandSearchFragment.filterCallback = this

            filterHost?.pushFilterFragment(brandSearchFragment)
        }
    }

    /**
     * Returns null when no controller exists yet.
     */
    override fun getLastUpdated(): SFFilterCriterion? {
        return filterController?.lastUpdated
    }

    /**
     * Runs after the controller finishes a filter pass and picks one of three outcomes from the
     * filtered list and the hasAppliedFilters flag.
     */
    override fun filtersApplied() {

        // Filter the loaded products before any filters have been applied
        if (filterController?.filterList?.isNotEmpty() == true && !hasAppliedFilters) {

            // First pass with products left: one FilterCriterionTask per controller criterion is
            // started on AsyncTask's shared thread pool.
            filterController?.apply {

                filterCriteria.forEach {
                    FilterCriterionTask(it).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }

        } else if (hasAppliedFilters) { // Filters were applied, return to the product list

            // Reached after applyFinalisedFilters: the host gets the chosen sort position, and the
            // back press closes the filter screen.
            filterHost?.applyFilters(selectedSortPosition)
            activity?.onBackPressed()

        } else { // Otherwise we need to adjust the UI because we previously had a filter but it hit nothing...

            // The filtered list is empty and nothing has been applied yet, so every filter is
            // removed, the definition is loaded again and the no-options message is shown.
            filterController?.removeAllFilters()
            initialiseFilters()
            onNoOptionsAvailable()
        }
    }

    /**
     * Receives the options found for one criterion and turns them into display Values. It rebuilds
     * the views only when the last criterion has reported.
     */
    override fun optionsForCriterion(filterCriterion: SFFilterCriterion, options: List<SFFilterOption>) {

        // The last updated criterion keeps its current values, so the choices the user is editing
        // are not replaced.
        if (filterCriterion != filterController?.lastUpdated) {

            // Update filter criterion based on response
            filterCriterion.filterOptions = ArrayList(options)
            val values = options.map {

                // Each option becomes a Value whose title and filter key come from the option's
                // name, with its count, key, category tree and selection flag.
                SFFilterCriterion.Value(null, it.optionName, it.optionCount, it.key, it.optionName, it.categoryTree, null, it.isSelected).apply {
                    if (it.key == NNSettingsString("LocalFilterCategoryCriterionKey")) {
                        // The criterion's primary and secondary separators are used to split the
                        // option's category tree.
                        parseCategoryTree(filterCriterion.multiSeparator, filterCriterion.getmSecondaryMultiValueSeparator())
                    }
                }
            }
            val updatedList = ArrayList(values)

            // Colour values get hex codes from the product list's mapping and are then ordered by
            // ColourValueComparator.
            if (filterCriterion.key == NNSettingsString("LocalFilterColourCriterionKey")) { // Colours are sorted against the product list's colour mapping
                var colourMapping = ProductListSession.productList?.colourHexMapping

                // A missing mapping gives null hex codes on every value, but the comparator still
                // runs.
                if (colourMapping == null) colourMapping = emptyMap()

                // Add relevant hex codes to the Values
                updatedList.forEach {
                    val colour = colourMapping?.get(it.filterValue)
                    it.colourHexCode = colour?.colourHexCode
                }
                updatedList.sortWith(ColourValueComparator(colourMapping))
            }
            filterCriterion.values = updatedList
        }

        // Counted for every criterion, including the skipped last updated one. With 4 criteria the
        // views are built on the fourth call.
        pendingCriteriaCount++

        val criteriaCount = (criteria?.size ?: 0)
        // The isAdded check keeps view building off a detached fragment.
        if (pendingCriteriaCount == criteriaCount && isAdded) {
            buildFilterViews(criteria ?: ArrayList(), staticSortFields)
            // Reset after building, so the next filter pass counts from zero again.
            pendingCriteriaCount = 0
            filterHost?.hideSpinner()
        }
    }

    /**
     * Called with the controller's criteria after the controller is built or a filter pass starts.
     * It either applies a pending selection first or rebuilds the criteria list.
     */
    override fun filtersReady(filterCriterions: List<FilterCriterion>) {

        // On first load with saved filters, those filters are run before any views are built;
        // clearing hasPendingFilter makes the next call take the rebuild branch.
        if (selectedFilters.isNotEmpty() && filterController?.hasPendingFilter == true) {

            filterController?.apply {
                beginFilter()
                hasPendingFilter = false
            }

        } else {
            // A fresh list is built on each call, so objects from the previous pass are discarded.
            criteria = ArrayList(filterCriterions.map { SFFilterCriterion(it) })

            // Each task runs on the shared thread pool. The counter in optionsForCriterion expects
            // one result per entry in this list.
            for (criterion in criteria ?: emptyList<SFFilterCriterion>()) {

                // Load the options of each criterion
                filterController?.let { controller ->
                    controller.FilterListDataTask(criterion).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }

            // Replace the matching criterion with the last updated one, keeping its position
            val updated = filterController?.lastUpdated

            // The last updated criterion object takes the slot of the freshly built one with the
            // same key, so its values and view state carry over.
            if (updated != null) {
                val existing = criteria?.find { it.key == updated.key } ?: SFFilterCriterion()
                val index = criteria?.indexOf(existing) ?: 0

                criteria?.remove(existing)
                // Puts the kept criterion at the index where its fresh copy was removed.
                criteria?.add(index.orZero(), updated)

                // Only sort when there is more than one criterion
                if ((criteria?.size ?: 0) > 1) criteria?.sortWith(CriterionComparator())
            }
        }
    }

    /**
     * Applies the values chosen for one criterion to the controller and starts filtering. An empty
     * list removes that criterion's filter.
     */
    override fun madeSelection(criterion: SFFilterCriterion?, values: List<SFFilterCriterion.Value>) {

        // Categories use their own selected values
        var values = values
        // For categories the criterion's own selected values take priority; the passed list is
        // used only when the criterion has no values.
        if (criterion?.key == NNSettingsString("LocalFilterCategoryCriterionKey")) values = criterion?.values?.filter{ it.isSelected == true } ?: values

        filterHost?.showSpinner()

        // Inside this block, key, start and end refer to the criterion.
        criterion?.apply {
            if (values.isEmpty()) {
                filterController?.removeFilter(this)

            } else {
                when (key) {
                    NNSettingsString("LocalFilterPriceCriterionKey") -> {
                        // Values are ordered numerically; a value that does not parse counts as 0.
                        // Example: "50", "10", "30" give start 10 and end 50.
                        val sortedValues = values.sortedBy { it.filterValue?.toDoubleOrNull() ?: 0.0 }

                        val minValue = sortedValues.firstOrNull()
                        // A missing value gives 0 through orZero.
                        start = minValue?.intFilterValue.orZero()

                        val maxValue = sortedValues.lastOrNull()
                        end = maxValue?.intFilterValue.orZero()
                    }

                    NNSettingsString("LocalFilterCategoryCriterionKey") -> {
                        // Removing the old filter first means the loop below replaces the category
                        // selection instead of adding to it.
                        filterController?.removeFilter(this)
                    }

                    else -> {
                        // Reset price/size (otherwise we add to existing list)
                        filterController?.removeFilter(this)
                    }
                }

                // Add all selected options to list...
                values.forEach {

                    // Create a selected filter from the value
                    val option = SFFilterOption(it.filterKey, it.title, it.filterKey, it.numberOfItems)
                    // Every added option is marked as selected and carries the value's
                    // filterValue, which the controller matches against.
                    option.isSelected = true
                    option.filterValue = it.filterValue
                    val filter = SFFilterSelected(option, this)
                    filter.let { filterController?.addFilter(it) }
                }
            }

            // Show Clear All only while filters are selected
            if (filterController?.filters?.isEmpty().orTrue()) hideClearAll() else showClearAll()

            // Runs the filter pass, which leads back to filtersReady or filtersApplied.
            filterController?.beginFilter()
        }
    }

    /**
     * Only stores the position; it takes effect when filtersApplied passes it to the host.
     */
    override fun madeSortSelection(sortPosition: Int) {
        selectedSortPosition = sortPosition
    }

    /**
     * Clears every selection, runs a filter pass and redraws the views from the current criteria.
     */
    override fun resetFilters() {
        filterHost?.showSpinner()

        // Clear all filters from controller & reset the initial count
        this.selectedFilters = LinkedHashMap()
        // Clearing lastUpdated means optionsForCriterion rebuilds every criterion's values, and
        // buildFilterViews recreates every view.
        filterController?.apply {
            lastUpdated = null
            // The controller gets the new empty map that selectedFilters now refers to.
            filters = selectedFilters
        }

        //Change UI
        hideClearAll()
        // The views are rebuilt from the existing criteria at once, without waiting for option
        // callbacks.
        filterController?.beginFilter()
        criteria?.let {
            buildFilterViews(it, staticSortFields)
        }
    }

    /**
     * Clears one criterion. Dropping lastUpdated first lets the next options pass rebuild its
     * values as well.
     */
    override fun reset(criterion: SFFilterCriterion) {
        filterController?.lastUpdated = null
        filterController?.removeFilter(criterion)

        filterHost?.showSpinner()

        filterController?.beginFilter()
        // Clear All is hidden only when selectedFilters is empty after the removal.
        if (selectedFilters.isEmpty()) hideClearAll()
    }

    /**
     * Drops every filter when the no-options dialog is answered, then closes it.
     */
    override fun onNoOptionsAvailableDialogAction(dialog: DialogInterface) {
        filterController?.removeAllFilters()
        dialog.dismiss()
    }

    /**
     * Saves the selection and filtered list to the session, reports the chosen facets as a
     * pageview, then filters once more with hasAppliedFilters set.
     */
    override fun applyFinalisedFilters() {
        // The session keeps the controller's map, so the close listener compares against it on the
        // next visit.
        ProductListSession.selectedFilters = filterController?.filters ?: LinkedHashMap()
        // Null controller state is stored as an empty map and list.
        ProductListSession.setFilteredList(filterController?.filterList ?: emptyList())

        // Category separators
        val primaryCategorySeparator = criteria?.find { it.key == NNSettingsString("LocalFilterCategoryCriterionKey") }?.multiSeparator ?: ""
        // Both separators default to empty strings when no category criterion exists.
        val secondaryCategorySeparator = criteria?.find { it.key == NNSettingsString("LocalFilterCategoryCriterionKey") }?.getmSecondaryMultiValueSeparator() ?: ""

        // Holds, per criterion key with an active filter in the controller, the values flagged as
        // selected; it feeds the category string and the facet strings.
        val selectedFilters = LinkedHashMap<String, MutableList<SFFilterCriterion.Value>>()
        criteria?.forEach { v ->
            if (filterController?.filters?.keys?.contains(v.key) == true) v.key?.let{ selectedFilters[it] = v.values?.filter { option -> option.isSelected == true }?.toMutableList() ?: ArrayList()}
        }

        // Track the filter page
        val selectedColours = selectedFilters[NNSettingsString("LocalFilterColourCriterionKey")]
        // Each facet lookup gives null when that criterion has no active filter, and its tracking
        // part becomes empty.
        val selectedBrands = selectedFilters[NNSettingsString("LocalFilterBrandCriterionKey")]
        val selectedSize = selectedFilters[NNSettingsString("LocalFilterSizeCriterionKey")]
        // Price is read from the controller's selected filter, not from the values, and its bounds
        // are converted to Int.
        val selectedPrice = filterController?.filters?.get(NNSettingsString("LocalFilterPriceCriterionKey"))?.firstOrNull()?.let { Price(it.min.toInt(), it.max.toInt()) }

        val category = buildCategoryTrackingString(NNSettingsString("LocalFilterCategoryCriterionKey"), primaryCategorySeparator, secondaryCategorySeparator, selectedFilters)
        // The template's page name placeholder gets the category string.
        var p = NNSettingsString("CoreMetricsFiltersStringTemplate").replace("{CMPAGENAME}", category)
        // Tells each facet builder whether it is the first facet. The first facet writes a
        // different separator, as the price branch shows with "_" against ":".
        var isFirstType = true

        // Add each type...
            var brands = if (brandName.isNotEmpty()) {
                // A fragment opened from a brand prefixes the brand title and name to the page
                // string instead of listing brand facets, and isFirstType stays true.
                p = NNSettingsString("FiltersTitleBrand") + "-" + brandName + ":" + p
                isFirstType = true
                ""
            } else if (selectedBrands != null) {
                // Selected brands become the first facet, so every facet after them is built with
                // isFirstType false.
                val brandFacets = buildFacetTrackingString(selectedBrands.toMutableList(), NNSettingsString("FiltersTitleBrand"), isFirstType)
                isFirstType = false
                brandFacets
                            } else {
                ""
            }

            // Colour is first only when no brand facet came before it.
            val colours = if (selectedColours != null) {
                val colourFacets = buildFacetTrackingString(selectedColours.toMutableList(), NNSettingsString("FiltersTitleColour"), isFirstType)
                isFirstType = false
                colourFacets
                            } else {
                            ""
            }

        // Size follows the same rule, after brand and colour.
        val size = if (selectedSize != null) {
                    val sizeFacets = buildFacetTrackingString(selectedSize.toMutableList(), NNSettingsString("FiltersTitleSize"), isFirstType)
            isFirstType = false
            sizeFacets
        } else {
            ""
        }

        // Price is the last facet. Example: with no brand, colour or size selected its separator
        // is "_"; otherwise it is ":".
        val price = if (selectedPrice != null) {
            // The currency code is lowercased with the default locale before it goes into the
            // template.
            val currency = CurrencyManager.getCurrency().lowercase(Locale.getDefault())
            val currencySymbol = CurrencyManager.getCurrencySymbol()
            val separator = if (isFirstType) "_" else ":"

            NNSettingsString("FilterTrackingPriceRange", mapOf(
                "{SEPARATOR}" to separator,
                "{CURRENCY}" to currency,
                "{CURRENCYCODE}" to currencySymbol,
                "{MINPRICE}" to selectedPrice.startPrice.toString(),
                "{MAXPRICE}" to selectedPrice.endPrice.toString(),
            ))
        } else {
            ""
        }

        // Every placeholder is replaced, so a facet with no selection leaves an empty string in
        // its place.
        p = p.replace("{BRAND}", brands)
            .replace("{COLOUR}", colours)
            .replace("{SIZE}", size)
            .replace("{PRICERANGE}", price)

        // Only the page string is set; every other tracking field is null.
        val trackingObject = TrackingObject(p, null, null, null, null, null)

        // The string is both posted as a TrackingEvent on the EventBus and fired directly as a
        // pageview.
        EventBus.getDefault().post(TrackingEvent(p, trackingObject))
        NNTracking.firePageview(trackingObject.id, trackingObject.name, trackingObject.type, trackingObject.url, trackingObject.referer, trackingObject.extended)

        // Refresh the product list with the new filters
        filterHost?.showSpinner()
        // Must be set before beginFilter, so that the resulting filtersApplied call takes the
        // branch that returns to the product list.
        hasAppliedFilters = true

        filterController?.beginFilter()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Inner classes
     */

    class CategoryHolder(val category: SFFilterCategoryList.SFFilterCategory, isExpanded: Boolean, val position: Int)

    /**
     * Posted on the default EventBus when a value is toggled; onFilterCriterionSelected copies the
     * selected flag onto the value.
     */
    class FilterValueEvent(val value: SFFilterCriterion.Value,
                           val selected: Boolean)
}
