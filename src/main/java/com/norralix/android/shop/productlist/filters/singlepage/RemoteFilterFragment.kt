/*
 * Drives a single-page product-list filter screen that edits a working set of remote filters and
 * asks the server for fresh filter options after each change. Selections arrive through the
 * RemoteFilterListener callbacks and are stored in remoteFilters, keyed by filter type.
 * applyFilters then sends them either to SearchApi.performSearch for search listings or as a POST
 * to the listing's remoteUrl. Each successful response goes through populateFilters, which
 * rebuilds the sort row and one view per criterion. initialiseFilters seeds the working set from
 * FilterManager.appliedRemoteFilters, and nothing is written back there until
 * applyFinalisedFilters commits the set and closes the screen.
 */
package com.norralix.android.shop.productlist.filters.singlepage

import android.view.View
import appcontext.ContextProvider
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.shop.productlist.filters.model.CriterionValue
import com.norralix.android.shop.productlist.filters.model.FilterPostRequest
import com.norralix.android.shop.productlist.filters.model.Price
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion
import com.norralix.android.shop.productlist.filters.views.FilterHorizontalListView
import com.norralix.android.shop.productlist.filters.views.FilterListPageView
import com.norralix.android.shop.productlist.filters.views.FilterPriceRangeView
import com.norralix.android.shop.productlist.filters.views.SortHorizontalListView
import com.norralix.android.shop.productlist.model.ProductList
import com.norralix.android.shop.productlist.model.ProductListFilters
import com.norralix.android.shop.productlist.model.RemoteFilterOption
import com.norralix.android.shop.productlist.model.RemotePlpRequest
import com.norralix.android.shop.productlist.model.SortField
import delegates.ArgumentDelegate
import dialogs.MessageDialog
import app.util2.orFalse
import app.util2.orTrue
import app.util2.orZero
import app.util2.then
import filterlisteners.RemoteFilterListener
import filtermanager.FilterManager
import filterstate.RemoteFilters
import helpers.anyOf
import app.compose.extensions.manualPost
import app.compose.extensions.manualUrl
import network.NetworkRequest
import searchapi.SearchApi
import settings.NNSettingsString

/**
 * Filter page for search and remote listings; the listener callbacks edit the working selection,
 * and the network responses redraw the page.
 */
class RemoteFilterFragment : BaseFilterFragment(), RemoteFilterListener {

    /**
     * Working selection, keyed by filter type (or filter key, for price); it stays local until
     * applyFinalisedFilters copies it into FilterManager.
     */
    private var remoteFilters: RemoteFilters? = null
    /**
     * Filter definitions from the latest response, or FilterManager's copy after a reset.
     */
    private var productListFilters: ProductListFilters? = null
    /**
     * Written by populateFilters as a filtered, sorted list and by applyRemoteCategoryFilters as
     * an unfiltered one, so getCategoryCriterion reads whichever wrote last.
     */
    private var categoryCriteria: List<SFFilterCriterion>? = null
    /**
     * Set only for criteria other than price or category, so the next redraw can push the
     * refreshed criterion into that criterion's existing page view.
     */
    private var lastUpdatedCriterion: SFFilterCriterion? = null
    internal var plpType: ProductListActivity.PLPType by ArgumentDelegate()
    internal var brandName: String by ArgumentDelegate()
    internal var remoteFilterOption: RemoteFilterOption by ArgumentDelegate()
    internal var searchTerm: String by ArgumentDelegate()
    /**
     * Read when the sort row is drawn and passed on when filters are finalised; madeSortSelection
     * only stores it.
     */
    private var selectedSortPosition: Int by ArgumentDelegate()
    /**
     * Filled by the factories; an empty list means populateFilters draws no sort row.
     */
    private var sortOptions: MutableList<String> = mutableListOf()
    /**
     * Stays -1 until a factory sets it; together with maxPrice it bounds every price criterion in
     * populateFilters.
     */
    private var minPrice: Int = -1
    private var maxPrice: Int = -1

    private val closeOnClickListener: View.OnClickListener = View.OnClickListener {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Clears the whole selection and re-requests options from scratch, keeping only the listing
     * URL from the previous remote option.
     */
    override fun resetFilters() {
        callback?.showSpinner()
        lastUpdatedCriterion = null
        // Restores the definitions held by FilterManager so the page has something to show before
        // the response arrives.
        productListFilters = FilterManager.productListRemoteFilters
        remoteFilters?.filtersMap?.clear()
        val tmpUrl = remoteFilterOption.remoteUrl
        remoteFilterOption = RemoteFilterOption(remoteUrl = tmpUrl)
        hideClearAll()
        // Passing true makes populateFilters rebuild its views rather than patch the last updated
        // page.
        applyFilters(true)
    }

    override fun getLastUpdated(): SFFilterCriterion? {
        return lastUpdatedCriterion
    }

    override fun getCategoryCriterion(): SFFilterCriterion {
        // Falls back to an empty criterion, so callers never receive null.
        return categoryCriteria?.firstOrNull { it.filterType == "category" } ?: SFFilterCriterion()
    }

    override fun madeSortSelection(sortPosition: Int) {
        selectedSortPosition = sortPosition
    }

    override fun initialiseFilters() {
        FilterManager.also {
            // Nothing is drawn until a product list has been loaded; this return leaves
            // initialiseFilters itself, because also is inline.
            if (it.productList?.productsList == null) return

            productListFilters = it.productListRemoteFilters
            remoteFilters = RemoteFilters()
            // Entries are copied into a new RemoteFilters, so edits on this page leave the applied
            // filters unchanged until they are committed.
            remoteFilters?.filtersMap?.putAll(it.appliedRemoteFilters.filtersMap)
            // Without definitions there is nothing to show, so the page removes itself from the
            // back stack.
            productListFilters?.let { f -> populateFilters(f, false) } ?: run { parentFragmentManager.popBackStack() }
            if (remoteFilters?.filtersMap?.isEmpty()?.not().orFalse()) showClearAll()
            callback?.hideSpinner()
        }
    }

    override fun getCloseOnClickListener(): View.OnClickListener {
        return closeOnClickListener
    }

    override fun onNoOptionsAvailableDialogAction(dismiss: () -> Unit) {
        // The dialog is dismissed only after the reset has started its new request.
        resetFilters()
        dismiss()
    }

    /**
     * Looks up the subcategories of one chosen category by searching with only that category
     * applied; the current working selection is ignored.
     */
    override fun applyRemoteCategoryFilters(criterion: SFFilterCriterion, selected: CriterionValue?, onComplete: (SFFilterCriterion, List<CriterionValue>) -> Unit) {
        callback?.showSpinner()

        val tempRemoteFilters = RemoteFilters()

        val tempList = arrayListOf<CriterionValue>()
        selected?.let {
            tempList.add(it)
            // With no selection the request carries no filters, so the top-level categories come
            // back.
            tempRemoteFilters.filtersMap["category"] = tempList
        }

        if (searchTerm.isEmpty()) {
            // Listings opened through newRemoteInstance have an empty searchTerm, so the brand
            // name is searched instead; the assignment persists for later calls.
            searchTerm = brandName
        }
        SearchApi.performSearch(
            searchTerm,
            FilterPostRequest(tempRemoteFilters.postFiltersMap),
            {
                val filters = it.productList?.filters

                // Category rows from every section are pooled, and the first with type "category"
                // is passed to onComplete along with the selection.
                categoryCriteria = filters?.sections?.flatMap { section -> section.categoryRow }

                categoryCriteria?.firstOrNull { sfFilterCriterion ->
                    sfFilterCriterion.filterType == "category"
                }?.let { sfFilterCriterion ->
                    onComplete(sfFilterCriterion, tempList)
                    callback?.hideSpinner()
                    return@performSearch
                }

                callback?.hideSpinner()
            },
            { e: Throwable? ->
                if (e?.message.isNullOrEmpty()) {
                    callback?.hideSpinner()
                    return@performSearch
                }
                if (isAdded) {
                    MessageDialog(activity).setMessage(e?.message).show()
                    callback?.hideSpinner()
                }
            }
        )
    }

    override fun reset(criterion: SFFilterCriterion) {
        // Removes the entry under filterKey when it is non-blank, otherwise under filterType; for
        // example, a criterion with key "" and type "size" clears "size".
        remoteFilters?.filtersMap?.remove(criterion.filterKey.takeIf { it?.isBlank()?.not().orFalse() } ?: criterion.filterType)
        val tmpUrl = remoteFilterOption.remoteUrl
        // A fresh option keeps only remoteUrl, dropping any other state carried over from the
        // previous request.
        remoteFilterOption = RemoteFilterOption()
        remoteFilterOption.remoteUrl = tmpUrl
        if (isFilterSelectionEmpty()) hideClearAll()
        applyFilters(true)
    }

    /**
     * Opens the detail page for one criterion. Category pages are added at once, while brand and
     * vertical pages are pushed; any other criterion type opens nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun loadPageFor(criterion: SFFilterCriterion) {
        val tempRemoteFilters = remoteFilters ?: RemoteFilters()
        if (criterion.filterType == "category") {
            val tempList = tempRemoteFilters.filtersMap[criterion.filterType]
            (RemoteCategoriesFilterFragment.newInstance(tempList as? List<CriterionValue>, departmentName)).also { c ->
                c.setFilterListener(this)
                callback?.instantAddFragment(c)
            }
        } else {
            if (criterion.filterType == "brand") {

                // The preselection is the values flagged isSelected. The stored selection is used
                // only when criterion.values is null, since a non-null list with nothing selected
                // still yields an empty list.
                val list: MutableList<CriterionValue> =
                    ((
                            criterion.values?.mapNotNull {
                                val v = (it as CriterionValue)
                                if (v.isSelected == true) v else null
                            }
                        ) ?: (tempRemoteFilters.filtersMap["brand"] ?: mutableListOf<CriterionValue>()) as MutableList<CriterionValue>)
                        .toMutableList()

                BrandsFilterFragment.newInstance(criterion, list).also { c ->
                    c.setListener(this)
                    callback?.pushFilterFragment(c)
                }
            } else if (criterion.display == "vertical") {
                // Same preselection rule as for brands, keyed by this criterion's filter type.
                val list: MutableList<CriterionValue> = (criterion.values?.mapNotNull {
                    val v = (it as CriterionValue)
                    if (v.isSelected == true) v else null
                } ?: (tempRemoteFilters.filtersMap[criterion.filterType] ?: mutableListOf<CriterionValue>()) as MutableList<CriterionValue>
                        ).toMutableList()

                GenericVerticalFilterFragment.newInstance(criterion, list).also { c ->
                    c.setListener(this)
                    callback?.pushFilterFragment(c)
                }
            }
        }
    }

    override fun madeSelection(criterion: SFFilterCriterion?, values: List<CriterionValue>) {
        // Evaluated before the new values are stored, so Clear All appears if either the incoming
        // values or the existing selection is non-empty.
        if (values.isEmpty().not() || isFilterSelectionEmpty().not()) showClearAll() else if (isFilterSelectionEmpty()) hideClearAll()
        lastUpdatedCriterion = null
        // Creates and keeps the working set if it does not exist yet, so the values below are not
        // lost.
        val tempRemoteFilters = remoteFilters ?: RemoteFilters().also { remoteFilters = it }
        criterion?.also {
            when (it.filterType) {
                "price" -> {

                    // Price values become one range taken from their lowest and highest
                    // intFilterValue; for example, values 150 and 20 give Price(20, 150), and an
                    // empty list gives Price(0, 0).
                    val prices = values.sortedBy { sv -> sv.intFilterValue }
                    val start = prices.firstOrNull()?.intFilterValue.orZero()
                    val end = prices.lastOrNull()?.intFilterValue.orZero()

                    tempRemoteFilters.putKeyPrice(
                        it.filterKey.orEmpty(),
                        Price(start, end)
                    )
                }
                "category" -> tempRemoteFilters.filtersMap[it.filterType] = values
                else -> it.filterType.takeUnless { type -> type.isNullOrEmpty() }?.let { key ->
                    tempRemoteFilters.filtersMap[key] = values
                    lastUpdatedCriterion = criterion
                }
            }
            // A null criterion skips this, so no request is sent.
            applyFilters()

        }
    }

    /**
     * Shows the spinner and sends the working selection; both paths hand a successful response to
     * populateFilters with the same clearExisting flag.
     */
    override fun applyFilters(clearExisting: Boolean) {
        callback?.showSpinner()
        val tempRemoteFilters = remoteFilters ?: RemoteFilters()
        remoteFilters = tempRemoteFilters
        if (plpType === ProductListActivity.PLPType.SEARCH) {

            SearchApi.performSearch(
                searchTerm,
                FilterPostRequest(tempRemoteFilters.postFiltersMap),
                {
                    // A response that arrives after the fragment is detached is dropped;
                    // populateFilters needs the view binding.
                    if (isAdded.not()) return@performSearch
                    productListFilters = it.productList?.filters
                    productListFilters?.also { f ->
                        populateFilters(f, clearExisting)
                    }
                    callback?.hideSpinner()
                },
                { e: Throwable? ->
                    if (e?.message.isNullOrEmpty()) {
                        callback?.hideSpinner()
                        return@performSearch
                    }
                    if (isAdded) {
                        MessageDialog(activity).setMessage(e?.message).show()
                        callback?.hideSpinner()
                    }
                }
            )
        } else {
            // Remote listings can only be refreshed through a non-blank remoteUrl; a missing URL
            // and a failed request both end in onNoOptionsAvailable.
            remoteFilterOption.remoteUrl?.takeIf { it.isBlank().not() }?.also {
                val option = remoteFilterOption
                NetworkRequest.init(ProductList::class.java)
                    .manualUrl(option.remoteUrl ?: "")
                    .manualPost(RemotePlpRequest.createFiltersRequest(option, tempRemoteFilters.postFiltersMap))
                    .listener { response ->
                        productListFilters = response.filters
                        productListFilters?.also { f -> populateFilters(f, clearExisting) }
                        callback?.hideSpinner()
                    }
                    .errorListener { onNoOptionsAvailable() }
                    .go()
            } ?: onNoOptionsAvailable()
        }
    }

    override fun applyFinalisedFilters() {
        // Commits the working selection, or an empty set if none was ever made, then hands the
        // sort position to the callback before closing.
        FilterManager.appliedRemoteFilters = remoteFilters ?: RemoteFilters()
        callback?.applyFilters(selectedSortPosition)
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * True when the map is empty, when remoteFilters is null, or when every entry is an empty
     * list. For example, {brand=[a], size=[]} does not count as empty.
     */
    fun isFilterSelectionEmpty(): Boolean =
        remoteFilters?.filtersMap?.isEmpty()
            .orFalse() || remoteFilters?.filtersMap?.all { (it.value as? List<*>)?.isEmpty().orFalse() }
            .orTrue()

    /**
     * Rebuilds the filter views from a response; with no sections it reports no options and draws
     * nothing.
     */
    @Suppress("UNCHECKED_CAST")
    fun populateFilters(filters: ProductListFilters, updateExisting: Boolean) {

        if (filters.sections.isEmpty()) {
            onNoOptionsAvailable()
            return
        }

        val tempRemoteFilters = remoteFilters ?: RemoteFilters()

        // Exits once the fragment has no context; the working set fetched above is unused in that
        // case.
        if (context == null) return

        removeUpdatedViews(updateExisting)

        var sortAdded = false

        if (sortOptions.isNotEmpty()) {
            // The sort row sits at index 0, so every criterion view below is placed one slot
            // further down.
            sortAdded = true

            val sortView = SortHorizontalListView((context ?: ContextProvider.getContext())!!, this, selectedSortPosition)
            sortView.setSortingOptions(sortOptions)

            binding.filtersContainer.addView(sortView, 0)
        }

        // Sections are ordered first, and then their pooled rows by their own sortOrder; only rows
        // that are multi-select or not of type "LIST" are kept.
        val rootSections = filters.sections.sortedBy { section -> section.sectionSortOrder }
        categoryCriteria = rootSections.flatMap { section -> section.categoryRow }

            .filter {
                val isMultiSelect = it.isMultiSelect == true
                (isMultiSelect || it.type != "LIST")
            }
            .sortedBy { sv -> sv.sortOrder }

        // Refreshes the page view of the last edited criterion in place when the views are not
        // being rebuilt.
        categoryCriteria?.forEachIndexed { i, criterion ->

            if (lastUpdatedCriterion?.filterType == criterion.filterType && !updateExisting) {
                (getViewWithTag(criterion.filterType) as? FilterListPageView)?.setCriterion(criterion)
            }

            // Positions shift by one when the sort row occupies index 0
            val nextPosition = minOf(i, binding.filtersContainer.childCount)
            // Category, brand and vertical criteria get a summary row that opens a detail page.
            // The tag check means a criterion already on screen is not added twice.
            if (criterion.filterType.anyOf("category", "brand") || criterion.display == "vertical") {
                FilterListPageView((context ?: ContextProvider.getContext())!!, this).also {
                    it.setCriterion(criterion)
                    it.tag = criterion.filterType
                    binding.filtersContainer.takeIf { c -> c.findViewWithTag<View>(it.tag) == null }?.addView(
                        it,
                        sortAdded.then { nextPosition + 1 } ?: nextPosition
                    )
                }
            } else {
                // Unlike the other rows, the price row is added without a tag check.
                if (criterion.filterType == "price") {

                    (FilterPriceRangeView((context ?: ContextProvider.getContext())!!, this)).also {
                        // An unset start or end falls back to min or max before min and max are
                        // overwritten, so this order matters. For example, with minPrice 0,
                        // maxPrice 500 and a criterion with min 20, max 300, start -1, end 150,
                        // the result is start 20, end 150, min 0, max 500.
                        criterion.start = ((criterion.start < 0).then {
                            criterion.min
                        } ?: maxOf(criterion.start, minPrice))
                        criterion.min = minPrice
                        criterion.end = ((criterion.end < 0).then {
                            criterion.max
                        } ?: minOf(criterion.end, maxPrice))
                        criterion.max = maxPrice

                        it.setCriterion(criterion)
                        it.tag = criterion.filterType

                        binding.filtersContainer.addView(
                            it,
                            sortAdded.then { nextPosition + 1 } ?: nextPosition
                        )
                    }
                } else {
                    (FilterHorizontalListView((context ?: ContextProvider.getContext())!!, this)).also {
                        it.setCriterion(criterion)
                        // The horizontal list shows the stored selection for this type, or nothing
                        // if there is none.
                        it.setSelected(tempRemoteFilters.filtersMap[criterion.filterType] as? List<CriterionValue> ?: mutableListOf())
                        it.tag = criterion.filterType

                        binding.filtersContainer.takeIf { c -> c.findViewWithTag<View>(it.tag) == null }?.addView(
                            it,
                            sortAdded.then { nextPosition + 1 } ?: nextPosition
                        )
                    }
                }
            }
        }
    }

    companion object Factory {

        /**
         * Builds the page for search results. The sort list is the field titles with the
         * "PLPSortFavourites" setting put first if missing; for example, titles [A, B] with
         * setting F give [F, A, B].
         */
        fun newSearchInstance(
            initialSortPosition: Int,
            remoteSortFields: List<SortField>,
            searchTerm: String?,
            brandName: String,
            departmentName: String,
            priceMinMaxValues: Pair<Int, Int>
        ): RemoteFilterFragment = RemoteFilterFragment().apply {
            plpType = ProductListActivity.PLPType.SEARCH
            selectedSortPosition = initialSortPosition

            val selectedSortOption = NNSettingsString("PLPSortFavourites")
            remoteSortFields.map { it.title }.toMutableList().also {
                this.sortOptions = it
                if (!sortOptions.contains(selectedSortOption)) sortOptions.add(0, selectedSortOption)
            }

            // An empty remote option leaves remoteUrl unset; search listings only use the search
            // path.
            remoteFilterOption = RemoteFilterOption()
            // A null term becomes empty, which makes applyRemoteCategoryFilters fall back to the
            // brand name.
            this.searchTerm = searchTerm.orEmpty()
            this.brandName = brandName
            this.departmentName = departmentName
            // The pair is taken as (minimum, maximum) and is used to bound price criteria.
            minPrice = priceMinMaxValues.first
            maxPrice = priceMinMaxValues.second
        }

        /**
         * Builds the page for a listing refreshed through its own URL; the sort list is built as
         * in newSearchInstance.
         */
        fun newRemoteInstance(
            initialSortPosition: Int,
            remoteSortFields: List<SortField>,
            remoteFilterOption: RemoteFilterOption?,
            brandName: String,
            departmentName: String,
            priceMinMaxValues: Pair<Int, Int>
        ): RemoteFilterFragment = RemoteFilterFragment().apply {
            plpType = ProductListActivity.PLPType.REMOTE
            selectedSortPosition = initialSortPosition
            val sort = NNSettingsString("PLPSortFavourites")
            remoteSortFields.map { it.title }.toMutableList().also {
                this.sortOptions = it
                if (!sortOptions.contains(sort)) sortOptions.add(0, sort)
            }
            // With no option given, remoteUrl stays unset and applyFilters goes straight to
            // onNoOptionsAvailable.
            this.remoteFilterOption = remoteFilterOption ?: RemoteFilterOption()
            this.searchTerm = ""
            this.brandName = brandName
            this.departmentName = departmentName
            minPrice = priceMinMaxValues.first
            maxPrice = priceMinMaxValues.second
        }

    }
}
