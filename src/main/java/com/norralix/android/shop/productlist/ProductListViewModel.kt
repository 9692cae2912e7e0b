package com.norralix.android.shop.productlist

import account.login.AccountRestClient
import android.content.Context
import android.icu.text.DecimalFormat
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.categories.model.BrandRules
import com.norralix.android.shop.productlist.model.FilterVariablesBackup
import com.norralix.android.shop.productlist.model.ProductListFilter
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import com.norralix.android.shop.productlist.model.ProductListResponseFilter
import com.norralix.android.shop.productlist.model.ProductListResponseFilterOption
import com.norralix.android.shop.productlist.model.ProductListResponseProduct
import com.norralix.android.shop.productlist.model.ProductSearchResponse
import com.norralix.android.shop.productlist.model.ProductSearchResponseData
import com.norralix.android.shop.productlist.model.ProductSearchResponseType
import com.norralix.android.shop.productlist.model.SearchActionValue
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.SearchData
import com.norralix.android.tracking.trackers.TealiumTracker
import com.norralix.android.wishlist.WishlistManager
import com.norralix.android.wishlist.addRemoveWishlist
import com.norralix.android.wishlist.addToWishlistBoard
import app.currency.CountryManager
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.compose.extensions.toPriceFilterString
import app.productlist.FilterBackClicked
import app.productlist.FilterPage
import app.productlist.ProductListPageContentRepository
import app.productlist.ProductListUiState
import app.productlist.TealiumPlpCategory
import app.mapping.RemoteConfig
import settings.NNSettingsBool
import settings.NNSettingsFloat
import settings.NNSettingsString
import app.graph.SuperGraphManager
import app.search2.ProductSearchUseCase
import app.util2.orFalse
import app.util2.orZero
import app.util2.then
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Keeps the screen's visible state in _uiState and the filter sheet's working state (price bounds,
 * snapshots, guards) in the private vars below; the methods that follow keep the two in step.
 */
class ProductListViewModel(
    private val productSearchUseCase: ProductSearchUseCase,
    private val productListPageContentRepository: ProductListPageContentRepository
) : ViewModel() {
    companion object {
        /**
         * Builds a factory whose initializer passes both dependencies straight to the constructor,
         * for use with ViewModelProvider.
         */
        fun createProductListViewModelFactory(
            productSearchUseCase: ProductSearchUseCase,
            productListPageContentRepository: ProductListPageContentRepository
        ): ViewModelProvider.Factory = viewModelFactory {
            initializer {
                ProductListViewModel(
                    productSearchUseCase, productListPageContentRepository
                )
            }
        }

        /**
         * Maps response options to Generic options, keeping name, seoKey and count; a null list
         * yields an empty list. The flag lands in the third argument, and the callers in this file
         * pass whether the facet is multiSelect.
         */
        fun List<ProductListResponseFilterOption>?.toGenericFilterOptions(
            areBrands: Boolean
        ) = this?.map { ProductListFilterOption.Generic(it.name, it.seoKey, areBrands, it.count) }.orEmpty()

        /**
         * Formats a price pair as the currency symbol plus each whole number, joined by " - ";
         * toInt cuts decimals, so (9.99f to 120.5f) shows 9 and 120. A null pair yields null.
         */
        fun Pair<Float?, Float?>?.formatPriceRange() = this?.let {
            val first = it.first?.let { CountryManager.currencySymbol + it.toInt() }
            val second = it.second?.let { CountryManager.currencySymbol + it.toInt() }
            "$first - $second"
        }

        /**
         * Prefixes the currency symbol to a number with two decimals and grouping, so 1234.5
         * becomes 1,234.50 where the default locale groups with commas; null stays null.
         */
        fun Float?.formatPrice() = this?.let {
            CountryManager.currencySymbol + DecimalFormat("#,##0.00").format(it)
        }

        /**
         * Adds each option of this filter marked selected to the set stored under the filter's
         * seoKey, creating the set on first use; a filter without a seoKey adds nothing. Options
         * are rebuilt from name, seoKey and count only.
         */
        fun ProductListResponseFilter.collectSelectedFilters(selectedFiltersMap: MutableMap<String, MutableSet<ProductListFilterOption.Generic>>) {
            seoKey?.let { key ->
                optionList?.filter { it.selected.orFalse() }?.forEach {
                    val option = ProductListFilterOption.Generic(it.name, it.seoKey, count = it.count)
                    selectedFiltersMap[key]
                        ?.add(option)
                        ?: run { selectedFiltersMap[key] = mutableSetOf(option) }
                }
            }
        }
    }

    /**
     * Internal rather than private, so code of the same module can read and update the state
     * directly; every change here goes through update and copy, so collectors always receive whole
     * new states.
     */
    internal val _uiState = MutableStateFlow(ProductListUiState())
    val productListUIState: StateFlow<ProductListUiState> = _uiState.asStateFlow()

    /**
     * Unlimited capacity lets trySend always enqueue from non-suspending code; receiveAsFlow hands
     * each action to one collector only, so every action is consumed once.
     */
    private val actionChannel = Channel<ProductListAction>(Channel.UNLIMITED)
    val actions: Flow<ProductListAction> = actionChannel.receiveAsFlow()

    /**
     * Guards viewedProducts between the visibility callbacks and trackViewedProducts, which read,
     * add to and clear it from different coroutines.
     */
    private val mutex = Mutex()
    /**
     * Separate from viewModelScope and on the IO dispatcher; only the impression timer runs here,
     * and it stops only when impressionTrackingJob is cancelled.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private var impressionTrackingJob: Job? = null

    /**
     * Maps a facet's seoKey to the label the code switches on (CATEGORIES, PRICE_LOWER,
     * PRICE_UPPER, COLOURS, BRANDS, SIZES); the {CURRENCY} pair is passed with the lowercase
     * currency code. Read once at construction.
     */
    private val filterTypeLabels: Map<String, String> = RemoteConfig.delegate.map(
        "ProductListFilterTypes",
        persistentMapOf("{CURRENCY}" to CountryManager.currency.lowercase(Locale.ROOT)),
        emptyMap(),
        String::class.java,
        String::class.java
    )
    /**
     * The float setting is cut to whole seconds before scaling: the default 3 gives 3000 ms, and
     * 2.5 would give 2000 ms.
     */
    private val impressionTrackingDelayMillis = NNSettingsFloat("PLPImpressionTrackingTimer", 3f).toLong() * 1000L
    /**
     * Read once here; recurrentViewedProductsTracking checks this same value on every pass.
     */
    private val impressionTrackingEnabled = NNSettingsBool("PLPImpressionTrackingTimerEnabled")
    private val defaultCategoryName = NNSettingsString("TealiumProductListPageCategoryNameDefault")
    private val editPageTypeIdentifier = NNSettingsString("TealiumProductListPageTypeEditIdentifier")
    private val sortByTitle = NNSettingsString("ProductListFiltersSortByTitle")
    private val categoryTitle = NNSettingsString("ProductListFiltersCategoryTitle")

    /**
     * Price options sent with each reload, keyed by the price filter's seoKey; written by
     * applyLowerPriceFilter and applyUpperPriceFilter, cleared by Clear, and swapped by backup and
     * restore.
     */
    private var priceSelectedFilters: MutableMap<String, MutableSet<ProductListFilterOption.Price>> = mutableMapOf()
    /**
     * Visible products mapped to their list index; insertion order is kept, so impressions go out
     * in the order products appeared. Touch it only under mutex.
     */
    private val viewedProducts = LinkedHashMap<ProductListResponseProduct, Int>()
    /**
     * 1 means the next response starts the list from scratch; it grows after each page that can
     * paginate and is set back to 1 before any reload that replaces the list.
     */
    private var listViewTrackingStep = 1

    /**
     * Cached on the first page view, so later page views of this screen reuse the same category
     * type and page name.
     */
    private var tealiumCategoryType: String? = null
    private var searchPageName: String? = null
    /**
     * The last map sent with TrackView; trackAddToWishlist reads page name, type, category name
     * and id from it and falls back to empty strings while it is null.
     */
    private var pageTrackingData: Map<String, Any>? = null

    /**
     * User bounds as they were when the price page opened or last applied; handlePriceBackClicked
     * re-applies a side only if it differs from these.
     */
    private var prefetchUserSelectedPriceLower: Float? = null
    private var prefetchUserSelectedPriceUpper: Float? = null

    /**
     * Full price range of the search, read from keysOnlySearch; it clamps user input and fills the
     * placeholders.
     */
    private var fetchedPriceLower: Float? = null
    private var fetchedPriceUpper: Float? = null

    /**
     * Price bound options of the latest response, carrying the price filter seoKey and the bound
     * it applied.
     */
    private var filteredPriceFilterLower: ProductListFilterOption.Price.Lower? = null
    private var filteredPriceFilterUpper: ProductListFilterOption.Price.Upper? = null

    /**
     * Parsed values of the price text fields, set on each edit and clamped only on validation or
     * back.
     */
    private var userSelectedPriceLower: Float? = null
    private var userSelectedPriceUpper: Float? = null

    /**
     * Snapshot of selectedFilters taken when a non-price, non-category filter page opens; the live
     * selection is compared against it for preview counts and for whether back reloads.
     */
    private var pendingFilterSelections: MutableMap<String, Set<ProductListFilterOption.Generic>> = mutableMapOf()
    /**
     * Results count saved with that snapshot and shown again when the selection returns to it.
     */
    private var filterResultsCount: Int? = null
    /**
     * Response of the last filter-update reload, reused by Show results to avoid a second request
     * when the sort is unchanged.
     */
    private var lastSearchResponse: ProductSearchResponse? = null
    /**
     * Sort used by the last applied response; restoreFiltersBackup and Show results compare sortBy
     * with it to decide on a reload.
     */
    private var previousSortBy: String? = null

    /**
     * Set by the first CATEGORIES facet seen (true unless it is a leaf) and reused for every later
     * response.
     */
    private var showCategories: Boolean? = null
    /**
     * Guards: isPaginating blocks repeated Show results, filterActionInProgress blocks repeated
     * page or category actions. Opening the sheet clears both; filterActionInProgress is also
     * cleared by resetFilterScrollingState and by a leaf category response.
     */
    private var isPaginating = false
    private var filterActionInProgress = false

    /**
     * First state that held products, used by Clear all; set once.
     */
    private var initialUiState: ProductListUiState? = null
    /**
     * State saved when the sheet opens (or with the first products) and brought back by
     * restoreFiltersBackup.
     */
    private var savedUiState: ProductListUiState? = null
    /**
     * Price variables saved when the sheet opens and restored with savedUiState when it closes.
     */
    private var filterVariablesBackup = FilterVariablesBackup()

    /**
     * Read-through views of _uiState: each read sees the latest value, so a read before an update
     * and one after it can differ.
     */
    private val baseSearchData: SearchData?
        get() = _uiState.value.baseSearchData

    private val filterPagerPages: List<FilterPage>
        get() = _uiState.value.filterPagerPages

    private val selectedCategories: List<Pair<ProductListFilter.GenericOptionType.Categories, ProductListFilterOption.Generic?>>
        get() = _uiState.value.selectedCategories

    private val selectedFilters: Map<String, Set<ProductListFilterOption.Generic>>
        get() = _uiState.value.selectedFilters

    private val sortBy: String?
        get() = _uiState.value.sortBy

    /**
     * Starts a collector that lives as long as viewModelScope; each call adds another collector.
     */
    fun getWishlistState() {
        viewModelScope.launch {
            WishlistManager.wishlistStateFlow.collect(WishlistBoardsUpdater(this@ProductListViewModel))
        }
    }

    /**
     * Looks up BrandRules from remote config by brand name; the banner URL changes only when a
     * rule with a URL is found, otherwise the previous one stays.
     */
    fun handleBrandBanner(brandName: String) {
        val rules = RemoteConfig.delegate.obj("BrandRules", "", BrandRules::class.java)
        val brand = rules?.getBrand(brandName)
        brand?.bannerUrl?.let { url -> _uiState.update { it.copy(brandBannerUrl = url) } }
    }

    /**
     * Runs block first with whether filters were applied, then resets the sheet to the first
     * loaded state, keeping isLoading and leaving the filter sheet open.
     */
    suspend fun handleClearAllClicked(
        coroutineScope: CoroutineScope,
        block: suspend CoroutineScope.(Boolean) -> Unit
    ) {
        val wasFiltersApplied = _uiState.value.filtersApplied

        block(coroutineScope, wasFiltersApplied)

        // With no initial state (no products loaded yet) the UI state is left as is and only the
        // variables below are reset.
        initialUiState?.let { initialState ->
            _uiState.update {
                initialState.copy(
                    isLoading = it.isLoading,
                    sortBy = null,
                    bottomSheetType = ProductListBottomSheet.ProductListFilterBottomSheet
                )
            }
        }

        // Dropping savedUiState means closing the sheet later does not bring back the selection
        // from before the clear.
        savedUiState = null
        filterResultsCount = null
        lastSearchResponse = null
        pendingFilterSelections.clear()

        // A fresh FilterVariablesBackup supplies the defaults, and storing it as the backup keeps
        // a later restore from bringing cleared prices back.
        val backup = FilterVariablesBackup()
        prefetchUserSelectedPriceLower = backup.prefetchUserSelectedPriceLower
        prefetchUserSelectedPriceUpper = backup.prefetchUserSelectedPriceUpper
        fetchedPriceLower = backup.fetchedPriceLower
        fetchedPriceUpper = backup.fetchedPriceUpper
        filteredPriceFilterLower = backup.filteredPriceFilterLower
        filteredPriceFilterUpper = backup.filteredPriceFilterUpper
        userSelectedPriceLower = backup.userSelectedPriceLower
        userSelectedPriceUpper = backup.userSelectedPriceUpper
        priceSelectedFilters = backup.priceSelectedFilters
        filterVariablesBackup = backup

        // A reload happens only if the list on screen was filtered; selectedFilters is emptied
        // again because initialUiState may hold options the first response marked selected.
        if (wasFiltersApplied) {
            listViewTrackingStep = 1
            _uiState.update { it.copy(selectedFilters = emptyMap()) }
            reloadProducts(scrollToStart = true)
        }
    }

    /**
     * Drops the callback while another filter action runs; the flag set here is cleared by
     * resetFilterScrollingState or by opening the sheet again, not by the handlers below.
     */
    suspend fun handleFilterBackClickCallback(action: FilterBackClicked) {
        if (filterActionInProgress) return
        filterActionInProgress = true

        when (action.filterType) {
            is ProductListFilter.GenericOptionType.SortBy, is ProductListFilter.GenericOptionType.Categories -> handleSortByCategoriesBackClicked(action)
            is ProductListFilter.Price -> handlePriceBackClicked(action)
            else -> handleOtherBackClicked(action)
        }
    }

    /**
     * Dispatches the filter sheet's actions; page-opening and category actions share the
     * filterActionInProgress guard, while sort, price and option changes only edit state until a
     * reload or Show results.
     */
    fun handleFilterClickCallback(callback: ProductListFilterAction) {
        when (callback) {
            is ProductListFilterAction.TopLevelFilterClicked -> {
                if (filterActionInProgress) return
                filterActionInProgress = true

                // Finds the tapped top-level filter by name and returns when none matches.
                var filter = _uiState.value.topLevelFilterList?.find { it.name == callback.name } ?: return

                when (filter) {
                    is ProductListFilter.GenericOptionType.SortBy -> {
                    }
                    is ProductListFilter.GenericOptionType.Categories -> {
                        // The first visit seeds the category path with this filter and no option;
                        // later visits reopen the first stored category instead, so the path built
                        // by drill-down is shown again.
                        if (selectedCategories.isEmpty()) {
                            setSelectedCategories(mutableListOf(filter to null))
                        } else {
                            filter = selectedCategories.first().first
                        }
                    }
                    is ProductListFilter.Price -> {
                        // Snapshot of both bounds, so back can tell which side changed.
                        prefetchUserSelectedPriceLower = userSelectedPriceLower
                        prefetchUserSelectedPriceUpper = userSelectedPriceUpper
                    }
                    else -> {
                        // Snapshot of the selection and count for this page;
                        // OtherFilterOptionClicked and back compare against it.
                        pendingFilterSelections = selectedFilters.toMutableMap()
                        filterResultsCount = _uiState.value.filterResultsCount
                    }
                }

                // The page index is the current page count, so pages stay numbered 0, 1, 2 in push
                // order.
                val newFilterPage = FilterPage(filter, filterPagerPages.size)
                setFilterPagerPages(filterPagerPages + newFilterPage)
            }

            is ProductListFilterAction.SortByOptionClicked -> {
                // Only the state changes here; the request with the new sort is sent by Show
                // results or by restoreFiltersBackup when the sheet closes.
                val sortBy = callback.filterOption.seoKey
                sortBy?.let { key ->
                    _uiState.update { it.copy(sortBy = key) }
                }
            }

            is ProductListFilterAction.CategoryFilterOptionClicked -> {
                if (filterActionInProgress) return
                filterActionInProgress = true

                // selectedCategories is indexed by page: entry i holds the category list shown on
                // page i+1 and the option chosen there. With pages [top, A, B] backed to [top, A],
                // tapping the option already chosen on A finds B at index 1 and reopens it without
                // a request; a leaf B opens nothing.
                val lastSelectedCategory = selectedCategories.getOrNull(filterPagerPages.size - 1)?.first
                val currentSelectedCategory = selectedCategories.getOrNull(filterPagerPages.size - 2)?.second
                val categoryListIsSelectable = callback.filterOption.seoKey?.let { it == currentSelectedCategory?.seoKey }.orFalse()
                lastSelectedCategory?.takeIf { categoryListIsSelectable }?.let { category ->
                    if (!category.isLeafNode) {
                        val newFilterPage = FilterPage(category, filterPagerPages.size)
                        setFilterPagerPages(filterPagerPages + newFilterPage)
                    }
                } ?: run {
                    // Any other tap cuts the path to the open page, puts the option in its last
                    // slot and reloads filtered by categories with facet update, so the response
                    // appends the next level. Needs at least one category entry.
                    val updatedSelectedCategories = selectedCategories.take(filterPagerPages.size - 1).toMutableList()
                    updatedSelectedCategories[updatedSelectedCategories.size - 1] =
                        updatedSelectedCategories[updatedSelectedCategories.size - 1].first to callback.filterOption
                    setSelectedCategories(updatedSelectedCategories)
                    reloadProducts(true, true)
                }
            }

            is ProductListFilterAction.PriceFilterOptionChanged -> {
                // Stores the raw text field and the parsed price; clamping waits for
                // PriceFilterValidation or back.
                when (callback.filterOption) {
                    is ProductListFilterOption.Price.Lower -> {
                        _uiState.update { it.copy(lowerSelectedPrice = callback.textFieldValue) }
                        userSelectedPriceLower = callback.price
                    }
                    is ProductListFilterOption.Price.Upper -> {
                        _uiState.update { it.copy(upperSelectedPrice = callback.textFieldValue) }
                        userSelectedPriceUpper = callback.price
                    }
                }
            }

            is ProductListFilterAction.PriceFilterValidation -> {
                // Applies only the side named by the option.
                when (callback.filterOption) {
                    is ProductListFilterOption.Price.Lower -> applyLowerPriceFilter()
                    is ProductListFilterOption.Price.Upper -> applyUpperPriceFilter()
                }
            }

            is ProductListFilterAction.OtherFilterOptionClicked -> {
                val filterPage = callback.filterPage
                val filterOption = callback.filterOption
                filterPage.filter.seoKey?.let { filterKey ->
                    val currentSelections = selectedFilters[filterKey] ?: emptySet()

                    val newSelections = currentSelections.toMutableSet()
                    // Tapping an option toggles it, matched by seoKey rather than by equality.
                    val existingSelection = newSelections.find { it.seoKey == filterOption.seoKey }
                    if (existingSelection != null) {
                        newSelections.remove(existingSelection)
                    } else {
                        newSelections.add(filterOption)
                    }

                    // Compares names with the snapshot taken when the page opened; an absent
                    // snapshot counts as empty.
                    val setsAreEquals = newSelections.map { it.name }.toSet() == pendingFilterSelections[filterKey]?.map { it.name }?.toSet().orEmpty()

                    // Brands: a changed non-empty selection shows the sum of counts, so options
                    // with 12 and 5 give 17, while a sum of 0 or an emptied selection gives -1 and
                    // an unchanged one gives null. Other filters: one option shows its own count,
                    // an unchanged set the saved count, anything else -1.
                    val newFilterResultsCount = if (filterPage.filter is ProductListFilter.GenericOptionType.Brands) {
                        if (newSelections.isEmpty() && setsAreEquals.not()) -1
                        else if (newSelections.isNotEmpty() && setsAreEquals.not()) newSelections.sumOf { it.count.orZero() }.takeIf { it != 0 } ?: -1
                        else null
                    } else {
                        if (newSelections.size == 1) newSelections.firstOrNull()?.count
                        else if (setsAreEquals) filterResultsCount
                        else -1
                    }

                    val newSelectedFilters = selectedFilters.toMutableMap()
                    newSelectedFilters[filterKey] = newSelections

                    // A null count falls back to the last filter response's total, but only while
                    // filters are applied.
                    _uiState.update {
                        it.copy(
                            selectedFilters = newSelectedFilters,
                            filterResultsCount = newFilterResultsCount ?: if (_uiState.value.filtersApplied) lastSearchResponse?.productSearch?.pagination?.total else null
                        )
                    }
                }
            }

            is ProductListFilterAction.ClearClicked -> {
                when (callback.filter) {
                    is ProductListFilter.GenericOptionType.Categories -> {
                        // Clears the option in the open category page's slot and reloads filtered
                        // by categories, without adding a level.
                        val updatedSelectedCategories = selectedCategories.take(filterPagerPages.size - 1).toMutableList()
                        updatedSelectedCategories[updatedSelectedCategories.size - 1] =
                            updatedSelectedCategories[updatedSelectedCategories.size - 1].first to null
                        setSelectedCategories(updatedSelectedCategories)
                        reloadProducts(true)
                    }
                    is ProductListFilter.Price -> {
                        _uiState.update {
                            it.copy(
                                lowerSelectedPrice = TextFieldValue(),
                                priceFilterTab = null,
                                upperSelectedPrice = TextFieldValue()
                            )
                        }
                        // A reload happens only if some price option had been stored with a
                        // seoKey; priceSelectedFilters is cleared either way.
                        userSelectedPriceLower = null
                        userSelectedPriceUpper = null
                        val hadSelectedPrice = priceSelectedFilters.any { (_, prices) -> prices.any { it.seoKey != null } }
                        priceSelectedFilters.clear()
                        if (hadSelectedPrice) {
                            reloadProducts(true)
                        }
                    }
                    else -> {
                        // The key keeps an empty set, which reloadProducts skips; the count goes
                        // back to the saved one if the page started with nothing selected for this
                        // key, else -1.
                        callback.filter?.seoKey?.let { filterKey ->
                            val currentSelectedFilters = selectedFilters.toMutableMap()
                            currentSelectedFilters[filterKey] = mutableSetOf()
                            _uiState.update {
                                it.copy(
                                    selectedFilters = currentSelectedFilters,
                                    filterResultsCount = if (pendingFilterSelections[filterKey].isNullOrEmpty()) filterResultsCount else -1
                                )
                            }
                        }
                    }
                }
            }

            is ProductListFilterAction.ShowResultsClicked -> {
                // Starts the list from page 1 again; the guard stays set until the sheet is opened
                // again.
                if (isPaginating) return
                isPaginating = true

                listViewTrackingStep = 1

                val lastPage = filterPagerPages.lastOrNull()
                val lastSelectedFilter = lastPage?.filter
                // With a prefetched last page and an unchanged sort, the response of the last
                // filter update is shown directly, and without one the sheet is just closed;
                // otherwise a new request runs.
                val isPrefetched = lastSelectedFilter?.isPrefetched.orFalse()
                if (isPrefetched && sortBy == previousSortBy) {
                    lastSearchResponse?.let { handleSearchResponse(it, false, false) } ?: updateBottomSheetState(null)
                } else {
                    reloadProducts(scrollToStart = true)
                }
                // Cleared right away; the reload above is launched in a coroutine and does not
                // read this field.
                lastSearchResponse = null

                // Closes the sheet and drops the preview count; the scroll is sent here as well as
                // by reloadProducts.
                _uiState.update { it.copy(filterResultsCount = null, bottomSheetType = null) }
                actionChannel.trySend(ProductListAction.ScrollToStart)
            }
        }
    }

    /**
     * Flushes impressions after each delay and calls itself, so it loops until its job is
     * cancelled, which makes delay throw. Returns at once when the setting is off.
     */
    suspend fun recurrentViewedProductsTracking() {
        if (!impressionTrackingEnabled) return

        delay(impressionTrackingDelayMillis)
        trackViewedProducts()
        recurrentViewedProductsTracking()
    }

    /**
     * Stops the timer and flushes what is buffered at once on viewModelScope.
     */
    fun pauseImpressionTracking() {
        impressionTrackingJob?.cancel()
        viewModelScope.launch {
            trackViewedProducts()
        }
    }

    /**
     * Starts a new timer on the IO scope and keeps only the latest job, which is the one pause
     * cancels.
     */
    fun resumeImpressionTracking() {
        impressionTrackingJob = scope.launch {
            recurrentViewedProductsTracking()
        }
    }

    /**
     * Same as setLoading.
     */
    fun showSpinner(show: Boolean) {
        setLoading(show)
    }

    fun setLoading(loading: Boolean) {
        _uiState.update { it.copy(isLoading = loading) }
    }

    /**
     * Replaces the whole page stack; callers here pass the old stack with one page added or
     * removed.
     */
    fun setFilterPagerPages(filterPages: List<FilterPage>) {
        _uiState.update { it.copy(filterPagerPages = filterPages) }
    }

    private fun setSelectedCategories(categories: List<Pair<ProductListFilter.GenericOptionType.Categories, ProductListFilterOption.Generic?>>) {
        _uiState.update { it.copy(selectedCategories = categories) }
    }

    /**
     * Handles list screen events: navigation and actions go through the channel, visibility
     * updates the impression buffer, and toggling the filter sheet takes or restores the snapshot.
     */
    fun handleProductListCallback(event: ProductListEvent) {
        when (event) {
            is ProductListEvent.ActionCallback -> {
                actionChannel.trySend(ProductListAction.PerformAction(event.action))
            }

            is ProductListEvent.FetchProductList -> {
                reloadProducts()
            }

            is ProductListEvent.GoToProduct -> {
                actionChannel.trySend(ProductListAction.SendToPDP(event.product))
                // The page number comes from the absolute index: indexes 0 to perPage-1 give 1,
                // perPage gives 2. PAGE_TOTAL and sponsorship are sent empty.
                val impressionMap = event.product.toImpressionMap(event.index, _uiState.value.cmPageName.orEmpty()).toMutableMap()
                impressionMap += "{PAGE_NAME}" to _uiState.value.clickPageName.orEmpty()
                impressionMap += "{PAGE_NUMBER}" to (((event.index / SearchRepository.perPage) + 1).toString())
                impressionMap += "{ITEM_NAME}" to event.product.name.orEmpty()
                impressionMap += "{PAGE_TOTAL}" to ""
                impressionMap += "{PRODUCT_BADGE_2}" to event.promoMessage.orEmpty()
                impressionMap += "{PRODUCT_RETAIL_MEDIA_SPONSORED}" to ""
                TealiumTracker.trackTealiumProductListItemClicked(impressionMap)
            }

            is ProductListEvent.ProductListTrackingCallback -> {
                // Visible products are added or have their index updated; hidden ones leave the
                // buffer before a flush counts them.
                viewModelScope.launch {
                    mutex.withLock {
                        if (event.visible) {
                            viewedProducts[event.product] = event.index
                        } else {
                            viewedProducts.remove(event.product)
                        }
                    }
                }
            }

            is ProductListEvent.ToggleFiltersBottomSheet -> {
                // Opening clears both guards and snapshots the state and price variables before
                // the sheet type is set, so the saved state holds the earlier sheet type.
                if (event.showFilters) {
                    isPaginating = false
                    filterActionInProgress = false
                    savedUiState = _uiState.value
                    backupFiltersVariables()
                } else {
                    // Closing brings back the snapshot and reloads if the sort changed.
                    restoreFiltersBackup()
                }
                _uiState.update {
                    it.copy(
                        bottomSheetType = if (event.showFilters) ProductListBottomSheet.ProductListFilterBottomSheet else null,
                    )
                }
            }

            is ProductListEvent.WishlistIconClicked -> {
                val loginState = (AccountRestClient.loginLastChecked == 0L).then { false } ?: AccountRestClient.userLoggedIn
                // A logged-in user adding a product not yet in the wishlist picks a board first;
                // otherwise the product is toggled in the wishlist at once.
                if (loginState && !WishlistManager.isInWishlist(event.product.partNumber)) {
                    updateBottomSheetState(
                        ProductListBottomSheet.ProductListWishlistBottomSheet(
                            event.product,
                            event.imageUrl
                        )
                    )
                } else {
                    addRemoveWishlist(
                        event.product,
                        null,
                        event.context
                    )
                }
            }
        }
    }

    /**
     * Board actions from the wishlist sheet; creating a board adds the product only when the
     * manager returns a board id.
     */
    fun onWishlistBoardEvent(context: Context, callback: WishlistBoardAction) {
        when (callback) {
            is WishlistBoardAction.AddToWishlistBoard -> {
                addProductToWishlistBoard(
                    callback.product,
                    callback.imageUrl,
                    callback.boardId,
                    callback.boardName,
                    context
                )
            }

            is WishlistBoardAction.CreateWishlistBoard -> {
                viewModelScope.launch {
                    WishlistManager.createWishlistBoard(callback.boardName)?.let { boardId ->
                        addProductToWishlistBoard(
                            callback.product,
                            callback.imageUrl,
                            boardId,
                            callback.boardName,
                            context
                        )
                    }
                }
            }
        }
    }

    private fun addProductToWishlistBoard(
        product: ProductListResponseProduct,
        imageUrl: String?,
        boardId: String?,
        boardName: String?,
        context: Context
    ) {
        // Runs add, tracking and snackbar in this order; tracking marks it as a board save.
        viewModelScope.launch {
            WishlistManager.addToWishlistBoard(context, product, imageUrl, boardId)
            trackAddToWishlist(product, true)
            updateSnackbarState(ProductListWishlistEvent.WishlistBoardSelection(boardName))
        }
    }

    /**
     * Tracks only when the manager returns true from the toggle, marked as a plain save rather
     * than a board save.
     */
    internal fun addRemoveWishlist(product: ProductListResponseProduct, boardId: String?, context: Context) {
        viewModelScope.launch {
            if (WishlistManager.addRemoveWishlist(context, product, boardId)) {
                trackAddToWishlist(product, false)
            }
        }
    }

    /**
     * Only hides the snackbar; snackbarState stays until the next one is set.
     */
    fun dismissSnackbarVisible() {
        _uiState.update { it.copy(snackbarVisible = false) }
    }

    internal fun updateSnackbarState(snackbarState: ProductListWishlistEvent) {
        viewModelScope.launch {
            // A new snackbar state is shown at once; dismissSnackbarVisible hides it again.
            _uiState.update { it.copy(snackbarState = snackbarState, snackbarVisible = true) }
        }
    }

    /**
     * Fetches the sort list first and applies the response inside its callback, so sortByList is
     * filled before the SortBy filter is built. The page name, its first impression flush and the
     * promo content are set up only while cmPageName is still null.
     */
    private fun handleSearchResponse(
        searchResponse: ProductSearchResponse?,
        shouldReset: Boolean,
        updateFacets: Boolean,
    ) {
        SuperGraphManager.getSortByList { sortByOptions ->
            _uiState.update { it.copy(sortByList = sortByOptions) }
            searchResponse?.productSearch?.let { trackProductListView(it) }
            applySearchResponse(searchResponse, shouldReset, updateFacets)
        }

        if (_uiState.value.cmPageName == null) {
            viewModelScope.launch {
                trackViewedProducts()
            }

            val data = searchResponse?.productSearch
            baseSearchData?.let { baseData ->
                val breadCrumbs = data?.breadcrumbs?.mapNotNull { it.name?.replace(" ", "_") }.orEmpty()
                // Each Category action takes the response breadcrumb at the same position, falling
                // back to its own value; PageException actions use their value; other actions are
                // dropped. The position counts all actions, not only categories.
                val breadCrumbData = baseData.searchActionValues.mapIndexedNotNull { index, value ->
                    when (value) {
                        is SearchActionValue.Category -> breadCrumbs.getOrNull(index) ?: value.value
                        is SearchActionValue.PageException -> value.value
                        else -> null
                    }
                }
                // Brand pages use the brand alone; keyword pages use SEARCH, the keyword and the
                // breadcrumbs; others use the breadcrumbs. Keyword "red shoes" with breadcrumbs
                // women and boots gives SEARCH:RED SHOES:WOMEN:BOOTS, the keyword keeping its
                // space.
                val name = mutableListOf<String>().run {
                    baseData.brandName?.let {
                        add(it.replace(" ", "_"))
                    } ?: baseData.keyword?.let {
                        add("SEARCH")
                        add(it)
                        addAll(breadCrumbData)
                    } ?: run {
                        addAll(breadCrumbData)
                    }
                    joinToString(":")
                }.uppercase()
                _uiState.update { it.copy(cmPageName = name) }
                viewModelScope.launch {
                    // Promo content is loaded once, together with the first page name.
                    val pageContent = productListPageContentRepository.getContent()
                    _uiState.update { it.copy(promoMessage = pageContent) }
                }
            }
        }
    }

    /**
     * Puts the response into the state, as app/productlist/SearchResponseHandler does: products
     * without a price, a brand or a name are left out; the filter sheet's filters are built from
     * the sort list and the response's facets (page 0 of the sheet, deeper pages kept); a filter
     * update keeps the response and its count; a first page with nothing to show (or no response)
     * ends the screen with an error.
     */
    private fun applySearchResponse(searchResponse: ProductSearchResponse?, isFilterUpdate: Boolean, updateCategories: Boolean) {
        // A missing product list on the first, empty page finishes the screen; later it only stops
        // loading and reports the error.
        val products = searchResponse?.productSearch?.products
        if (products == null) {
            if (listViewTrackingStep == 1 && _uiState.value.products.isEmpty()) {
                actionChannel.trySend(ProductListAction.Error(finish = true))
            } else {
                setLoading(false)
                actionChannel.trySend(ProductListAction.Error())
            }
            return
        }
        // Kept aside so the total below can be reduced by their number.
        val removedProducts = products.filter {
            it.getPrices()?.price == null || it.brandInfo?.name.isNullOrEmpty() || it.name.isNullOrEmpty()
        }.toSet()
        val validProducts = products - removedProducts
        // Records the sort this response belongs to.
        previousSortBy = _uiState.value.sortBy
        // Rebuilt from the response's selected options and written over the state's selection
        // below, so the response's view of the selection wins.
        val selectedFilters = mutableMapOf<String, MutableSet<ProductListFilterOption.Generic>>()
        val filters = mutableListOf<ProductListFilter<*>>()
        _uiState.value.sortByList?.let { nodes ->
            filters.add(ProductListFilter.GenericOptionType.SortBy(sortByTitle, nodes.map { ProductListFilterOption.Generic(it.title, it.seoKey) }))
        }
        // Each facet is built by its label; a facet with no label becomes Generic.
        searchResponse.productSearch?.filterList?.mapNotNull { filter ->
            val options = filter.optionList.toGenericFilterOptions(filter.multiSelect == true)
            when (val type = filterTypeLabels[filter.seoKey]) {
                "CATEGORIES" -> {
                    // A category facet counts as a leaf only when it has exactly one option and
                    // that option is a leaf.
                    val isLeafNode = filter.optionList?.singleOrNull()?.isLeafNode == true
                    val category = ProductListFilter.GenericOptionType.Categories(options, filter.seoKey, categoryTitle, filter.multiSelect, isLeafNode)
                    // Only category drill-down reloads add a level, appending the new category
                    // with no option chosen.
                    if (updateCategories) {
                        setSelectedCategories(selectedCategories + (category to null))
                        // A leaf ends the filter action; any other category opens a page of its own.
                        if (isLeafNode) filterActionInProgress = false else setFilterPagerPages(filterPagerPages + FilterPage(category, filterPagerPages.size))
                    }
                    // Whether categories show is decided once, by the first response.
                    (showCategories ?: (!isLeafNode).also { showCategories = it }).then(category)
                }
                // Price is built below from its bounds
                "PRICE_LOWER", "PRICE_UPPER" -> null
                else -> {
                    filter.collectSelectedFilters(selectedFilters)
                    when (type) {
                        "COLOURS" -> ProductListFilter.GenericOptionType.Colours(options, filter.seoKey, filter.customDisplayName, filter.multiSelect)
                        "BRANDS" -> ProductListFilter.GenericOptionType.Brands(options, filter.seoKey, filter.customDisplayName, filter.multiSelect)
                        "SIZES" -> ProductListFilter.GenericOptionType.Sizes(options, filter.seoKey, filter.customDisplayName, filter.multiSelect)
                        else -> ProductListFilter.GenericOptionType.Generic(options, filter.seoKey, filter.customDisplayName, filter.multiSelect)
                    }
                }
            }
        }?.let { filters.addAll(it) }
        // Price needs both bounds of the response and of keysOnlySearch; a bound found before a
        // missing one is still kept.
        searchResponse.productSearch?.filterList?.run {
            // Finds the facet in a list whose label matches.
            val bound = { list: List<ProductListResponseFilter>?, label: String -> list?.find { filterTypeLabels[it.seoKey] == label } }
            val lowerFilter = bound(this, "PRICE_LOWER") ?: return@run null
            // A bound's price is the first option's seoKey read as a float; text that does not
            // parse gives a null price.
            val lower = ProductListFilterOption.Price.Lower(lowerFilter.seoKey, lowerFilter.customDisplayName, lowerFilter.optionList?.firstOrNull()?.seoKey?.toFloatOrNull())
            filteredPriceFilterLower = lower
            val upperFilter = bound(this, "PRICE_UPPER") ?: return@run null
            val upper = ProductListFilterOption.Price.Upper(upperFilter.seoKey, upperFilter.customDisplayName, upperFilter.optionList?.firstOrNull()?.seoKey?.toFloatOrNull())
            filteredPriceFilterUpper = upper
            // Fetched bounds are written one by one, so a missing fetched upper leaves the new
            // fetched lower with the old upper.
            val fetched = searchResponse.keysOnlySearch ?: return@run null
            val fetchedLower = bound(fetched.filterList, "PRICE_LOWER")?.optionList?.firstOrNull()?.seoKey?.toFloatOrNull() ?: return@run null
            fetchedPriceLower = fetchedLower
            val fetchedUpper = bound(fetched.filterList, "PRICE_UPPER")?.optionList?.firstOrNull()?.seoKey?.toFloatOrNull() ?: return@run null
            fetchedPriceUpper = fetchedUpper
            // With only one bound set by the user, the tab takes the fetched value for the other.
            val userLower = userSelectedPriceLower
            val userUpper = userSelectedPriceUpper
            // Fetched 10 to 200 with a user upper of 80 and no lower give the range 10 - 80; with
            // both or neither set, the current tab text stays.
            val priceFilterTab = when {
                userLower == null && userUpper != null -> (fetchedLower to userUpper).formatPriceRange()
                userLower != null && userUpper == null -> (userLower to fetchedUpper).formatPriceRange()
                else -> _uiState.value.priceFilterTab
            }
            _uiState.update {
                // The placeholders always show the full fetched range.
                it.copy(priceFilterTab = priceFilterTab ?: it.priceFilterTab, lowerPlaceholderPrice = fetchedLower.formatPrice(), upperPlaceholderPrice = fetchedUpper.formatPrice())
            }
            listOf(lower, upper)
        }?.let { filters.add(ProductListFilter.Price(it, filteredPriceFilterLower?.name)) }
        // Every filter becomes a top-level entry keyed by its seoKey.
        val topLevel = ProductListFilter.TopLevel(filters.map { ProductListFilterOption.TopLevel(it.seoKey, it) })
        _uiState.update {
            // Page 0 is always the fresh top-level list; deeper pages stay, so an open page
            // survives the update.
            it.copy(selectedFilters = selectedFilters, filterPagerPages = listOf(FilterPage(topLevel, 0)) + it.filterPagerPages.drop(1), topLevelFilterList = filters)
        }
        // Filter updates feed only the sheet's preview; the product list is left as is.
        if (isFilterUpdate) {
            lastSearchResponse = searchResponse
            // The last selected category takes the response's options, keeping its chosen option.
            searchResponse.productSearch?.filterList?.find { filterTypeLabels[it.seoKey] == "CATEGORIES" }
                ?.takeIf { !updateCategories && selectedCategories.isNotEmpty() }?.let { filter ->
                    val category = ProductListFilter.GenericOptionType.Categories(
                        filter.optionList.toGenericFilterOptions(filter.multiSelect == true), filter.seoKey, filter.customDisplayName,
                        filter.multiSelect, filter.optionList?.singleOrNull()?.isLeafNode == true
                    )
                    // Replaces only the options of the last category, keeping the option chosen on
                    // it.
                    setSelectedCategories(selectedCategories.dropLast(1) + (category to selectedCategories.last().second))
                }
            // The preview count is the response's total while filters are applied, null otherwise.
            _uiState.update { it.copy(filterResultsCount = if (it.filtersApplied) searchResponse.productSearch?.pagination?.total else null) }
            setLoading(false)
            return
        }
        // Step 1 replaces the list; later steps append.
        val newProducts = if (listViewTrackingStep == 1) validProducts else _uiState.value.products + validProducts
        if (newProducts.isEmpty()) {
            actionChannel.trySend(ProductListAction.Error(finish = true))
            return
        }
        // The total drops by the products removed from this page, and on later pages the previous
        // count drops again. canPaginate needs fewer products than the total and a full page: with
        // a total of 100, 48 shown and a full page returned, another page is allowed.
        _uiState.update {
            it.copy(
                products = newProducts,
                productTotalCount = (if (listViewTrackingStep == 1) searchResponse.productSearch?.pagination?.total
                    else it.productTotalCount)?.minus(removedProducts.size),
                canPaginate = newProducts.size < (searchResponse.productSearch?.pagination?.total ?: 0) &&
                    products.size == SearchRepository.perPage
            )
        }
        // Snapshots are taken only the first time products are shown.
        savedUiState = savedUiState ?: _uiState.value
        initialUiState = initialUiState ?: _uiState.value
        // The step moves on only while more pages remain, so the next reload without a reset
        // appends.
        if (_uiState.value.canPaginate) listViewTrackingStep++
        setLoading(false)
    }

    /**
     * Reloads when any filter's seoKeys differ from the snapshot's, compared as ordered lists;
     * keys present only in the snapshot are not checked. block runs before the page is popped and
     * gets true when a reload follows.
     */
    private suspend fun handleOtherBackClicked(action: FilterBackClicked) {
        val shouldReload = selectedFilters.any { (key, selectedOptions) ->
            val valuesToCompare = pendingFilterSelections[key]?.mapNotNull { it.seoKey }.orEmpty()
            val currentValues = selectedOptions.mapNotNull { it.seoKey }
            valuesToCompare != currentValues
        }

        if (shouldReload) {
            pendingFilterSelections = mutableMapOf()
            filterResultsCount = null
            action.block(action.coroutineScope, true)
            setFilterPagerPages(filterPagerPages.dropLast(1))
            reloadProducts(true)
        } else {
            action.block(action.coroutineScope, false)
            setFilterPagerPages(filterPagerPages.dropLast(1))
        }
    }

    /**
     * Sort and category pages close without a request; the chosen sort waits for Show results or
     * closing the sheet, and categories were already loaded on tap.
     */
    private suspend fun handleSortByCategoriesBackClicked(action: FilterBackClicked) {
        action.block(action.coroutineScope, false)
        setFilterPagerPages(filterPagerPages.dropLast(1))
    }

    /**
     * block gets null here, unlike the other back handlers.
     */
    private suspend fun handlePriceBackClicked(action: FilterBackClicked) {
        // Each side that changed is re-applied here, the lower one first.
        if (userSelectedPriceLower != prefetchUserSelectedPriceLower) applyLowerPriceFilter()
        if (userSelectedPriceUpper != prefetchUserSelectedPriceUpper) applyUpperPriceFilter()

        prefetchUserSelectedPriceLower = null
        prefetchUserSelectedPriceUpper = null

        action.block(action.coroutineScope, null)
        setFilterPagerPages(filterPagerPages.dropLast(1))
    }

    /**
     * Clamps the lower bound to between the fetched lower and the smaller of the user upper and
     * the fetched upper, rewriting the text with the cursor at its end. With fetched 10 to 200 and
     * a user upper of 150, 5 becomes 10 and 180 becomes 150.
     */
    private fun applyLowerPriceFilter() {
        val currentLowerFetchedValue = fetchedPriceLower.orZero()
        val currentUpperPriceValue = userSelectedPriceUpper ?: Float.MAX_VALUE
        val currentUpperFetchedPriceValue = fetchedPriceUpper.orZero()
        val comparisonValue = min(currentUpperPriceValue, currentUpperFetchedPriceValue)

        userSelectedPriceLower?.let { selectedPrice ->
            if (selectedPrice < currentLowerFetchedValue) {
                val priceText = currentLowerFetchedValue.toPriceFilterString()
                _uiState.update { it.copy(lowerSelectedPrice = TextFieldValue(AnnotatedString(priceText), TextRange(priceText.length))) }
                userSelectedPriceLower = currentLowerFetchedValue
            } else if (selectedPrice > comparisonValue) {
                val priceText = comparisonValue.toPriceFilterString()
                _uiState.update { it.copy(lowerSelectedPrice = TextFieldValue(AnnotatedString(priceText), TextRange(priceText.length))) }
                userSelectedPriceLower = comparisonValue
            }
        }

        // A lower bound equal to the fetched lower is stored with a null price, which
        // reloadProducts leaves out of the request.
        filteredPriceFilterLower?.let {
            val seoKey = it.seoKey
            if (seoKey != null) {
                priceSelectedFilters[seoKey] = mutableSetOf(
                    ProductListFilterOption.Price.Lower(
                        it.seoKey,
                        it.name,
                        if (userSelectedPriceLower == currentLowerFetchedValue) null else userSelectedPriceLower
                    )
                )
            }
        }

        // The tab pairs the user lower with the user upper or the fetched upper; with no user
        // lower it pairs the fetched lower with the user upper; with neither it is null.
        val priceStringTab = (userSelectedPriceLower?.let { lowerPriceValue ->
            fetchedPriceUpper?.let { upperFetchedValue ->
                lowerPriceValue to (userSelectedPriceUpper ?: upperFetchedValue)
            }
        } ?: userSelectedPriceUpper?.let { upperPriceValue ->
            fetchedPriceLower?.let { lowerFetchedValue ->
                lowerFetchedValue to upperPriceValue
            }
        }).formatPriceRange()

        _uiState.update { it.copy(priceFilterTab = priceStringTab) }
        // Reloads only when the whole-number part of the effective lower differs from the
        // response's; 49.5 against 49 sends nothing. The snapshot moves along so back does not
        // apply it twice.
        val prefetchPriceValue = userSelectedPriceLower ?: fetchedPriceLower
        if (prefetchPriceValue?.toInt() != filteredPriceFilterLower?.price?.toInt()) {
            reloadProducts(true)
            prefetchUserSelectedPriceLower = userSelectedPriceLower
        }
    }

    /**
     * Mirror of the lower side: the upper is clamped to between the larger of user lower and
     * fetched lower and the fetched upper. With fetched 10 to 200 and a user lower of 50, 30
     * becomes 50 and 250 becomes 200.
     */
    private fun applyUpperPriceFilter() {
        val comparisonValue = max(userSelectedPriceLower.orZero(), fetchedPriceLower.orZero())
        val upperFetchedPriceValue = fetchedPriceUpper ?: Float.MAX_VALUE

        userSelectedPriceUpper?.let { selectedPrice ->
            if (selectedPrice < comparisonValue) {
                val priceText = comparisonValue.toPriceFilterString()
                _uiState.update { it.copy(upperSelectedPrice = TextFieldValue(AnnotatedString(priceText), TextRange(priceText.length))) }
                userSelectedPriceUpper = comparisonValue
            } else if (selectedPrice > upperFetchedPriceValue) {
                val priceText = upperFetchedPriceValue.toPriceFilterString()
                _uiState.update { it.copy(upperSelectedPrice = TextFieldValue(AnnotatedString(priceText), TextRange(priceText.length))) }
                userSelectedPriceUpper = upperFetchedPriceValue
            }
        }

        // An upper bound equal to the fetched upper is stored with a null price and is not sent.
        filteredPriceFilterUpper?.let {
            val seoKey = it.seoKey
            if (seoKey != null) {
                priceSelectedFilters[seoKey] = mutableSetOf(
                    ProductListFilterOption.Price.Upper(
                        it.seoKey,
                        it.name,
                        if (userSelectedPriceUpper == upperFetchedPriceValue) null else userSelectedPriceUpper
                    )
                )
            }
        }

        val priceStringTab = (userSelectedPriceUpper?.let { upperPriceValue ->
            fetchedPriceLower?.let { lowerFetchedValue ->
                (userSelectedPriceLower ?: lowerFetchedValue) to upperPriceValue
            }
        } ?: userSelectedPriceLower?.let { lowerPriceValue ->
            fetchedPriceUpper?.let { upperFetchedValue ->
                lowerPriceValue to upperFetchedValue
            }
        }).formatPriceRange()

        _uiState.update { it.copy(priceFilterTab = priceStringTab) }
        // Same whole-number check as the lower side, against the response's upper bound.
        val prefetchPriceValue = userSelectedPriceUpper ?: fetchedPriceUpper
        if (prefetchPriceValue?.toInt() != filteredPriceFilterUpper?.price?.toInt()) {
            reloadProducts(true)
            prefetchUserSelectedPriceUpper = userSelectedPriceUpper
        }
    }

    /**
     * Closing or replacing the filter sheet restores its snapshot first. Pages are cut to the
     * first one: dropLast(lastIndex) on 3 pages drops 2, and on an empty list drops 0.
     */
    fun updateBottomSheetState(bottomSheet: ProductListBottomSheet?) {
        if (_uiState.value.bottomSheetType == ProductListBottomSheet.ProductListFilterBottomSheet) {
            restoreFiltersBackup()
        }
        _uiState.update {
            it.copy(
                filterPagerPages = filterPagerPages.dropLast(filterPagerPages.lastIndex.coerceAtLeast(0)),
                bottomSheetType = bottomSheet
            )
        }
    }

    /**
     * Sends the page view only for the first page of a list; later pages of the same list are not
     * tracked.
     */
    fun trackProductListView(productSearch: ProductSearchResponseData) {
        if (listViewTrackingStep == 1) {
            // Breadcrumbs are the base search's action values followed by the seoKeys of chosen
            // categories.
            val breadCrumbs = baseSearchData
                ?.searchActionValues
                ?.map { it.value }.orEmpty()
                .let { searchActionValues ->
                    val selectedCategoriesValues = selectedCategories.mapNotNull { it.second?.seoKey }
                    searchActionValues + selectedCategoriesValues
                }
            // Finds the seoKey whose label is BRANDS, reading filterTypeLabels backwards; colours
            // and sizes are found the same way.
            val brandsType = filterTypeLabels.map { it.key to it.value }.find { it.second == "BRANDS" }?.first
            // The page's brands are the base brand followed by the base search's brand facet
            // values.
            val brands = buildList {
                baseSearchData?.brandName?.let {
                    add(it)
                }
                addAll(getFacetValues(brandsType))
            }

            val coloursType = filterTypeLabels.map { it.key to it.value }.find { it.second == "COLOURS" }?.first
            val colours = getFacetValues(coloursType)
            val sizesType = filterTypeLabels.map { it.key to it.value }.find { it.second == "SIZES" }?.first
            val sizes = getFacetValues(sizesType)

            // Selected filter options that are not part of the base search facets
            val unmatchedSelectedFilters = buildList {
                for ((filterType, selectedOptions) in selectedFilters) {
                    for (option in selectedOptions) {
                        val seoKey = option.seoKey ?: continue
                        val isFacetValue = when (filterType) {
                            brandsType -> brands.contains(seoKey)
                            coloursType -> colours.contains(seoKey)
                            sizesType -> sizes.contains(seoKey)
                            else -> false
                        }
                        if (isFacetValue) continue
                        add(filterType to seoKey)
                    }
                }
            }

            // Built once and cached: a search term gives search:<term>:_, else a brand gives
            // brand-<name>, else the breadcrumbs joined by colons.
            val pageName = searchPageName ?: run {
                val searchTerm = baseSearchData?.searchTerm?.takeUnless { it.isBlank() }?.let { "search:$it:_" }
                val brandName = baseSearchData?.brandName?.let { "brand-$it" }
                searchTerm ?: brandName ?: breadCrumbs.joinToString(":")
            }
            searchPageName = pageName

            val appCategoryType = tealiumCategoryType ?: run {
                // The first remote category in which every keyword group has some keyword inside
                // the page name wins; otherwise the default setting is used. Cached like the page
                // name.
                val matchingCategory = RemoteConfig.delegate
                    .list("TealiumPlpCategoryTypes", emptyList(), TealiumPlpCategory::class.java)
                    .firstOrNull { category ->
                        category.matchList.all { keywords -> keywords.any { pageName.contains(it) } }
                    }
                if (matchingCategory != null) matchingCategory.value else NNSettingsString("TealiumPlpCategoryTypeDefault")
            }
            tealiumCategoryType = appCategoryType

            val baseData = baseSearchData
            val searchTerm = baseData?.searchTerm
            val brandName = baseData?.brandName
            // PAGE_CATEGORY_NAME takes the last breadcrumb unless it equals the brand seoKey
            // ignoring case, then the default name. PAGE_SORT maps the sort through remote config
            // and falls back to the default sort. PAGE_TYPE checks brand, then edit searches, then
            // search, then standard.
            val map = mapOf(
                "{WISHLIST_COUNT}" to WishlistManager.unsortedWishlistProducts.size.toString(),
                "{PAGE_CATEGORY_ID}" to productSearch.categoryId.orEmpty(),
                "{PAGE_CATEGORY_NAME}" to (breadCrumbs.lastOrNull()
                    ?.takeUnless { baseData?.brandSeoKey?.equals(it, ignoreCase = true).orFalse() }
                    ?: defaultCategoryName),
                "{PAGE_NAME}" to pageName,
                "{PAGE_REFINE_BRAND}" to brands.joinToString("|"),
                "{PAGE_REFINE_COLOUR}" to colours.joinToString("|"),
                "{PAGE_REFINE_RESULTS}" to (productSearch.pagination?.total.orZero().toString()),
                "{PAGE_REFINE_SIZE}" to sizes.joinToString("|"),
                "{PAGE_SORT}" to (sortBy?.let {
                    RemoteConfig.delegate.map(
                        "ProductListFilterSortByTealiumMapping",
                        emptyMap(),
                        emptyMap(),
                        String::class.java,
                        String::class.java
                    )[it]
                } ?: SearchRepository.sortByDefault),
                "{PAGE_TYPE}" to NNSettingsString(
                    when {
                        brandName != null && !brandName.isBlank() -> "TealiumProductListPageTypeBrand"
                        searchTerm != null && !searchTerm.isBlank() && searchTerm.contains(editPageTypeIdentifier) -> "TealiumProductListPageTypeEdit"
                        searchTerm != null && !searchTerm.isBlank() -> "TealiumProductListPageTypeSearch"
                        else -> "TealiumProductListPageTypeStandard"
                    }
                ),
                "{FILTER_TYPE_BREADCRUMB}" to unmatchedSelectedFilters.map { it.first },
                "{FILTER_OPTION_BREADCRUMB}" to unmatchedSelectedFilters.map { it.second },
                "{PLP_CATEGORY}" to appCategoryType.orEmpty(),
            )

            // Stored after sending, so wishlist tracking reuses the page's values.
            actionChannel.trySend(ProductListAction.TrackView(map))
            pageTrackingData = map

            // The click page name uses the same search form as the page name, else the brand, else
            // the last breadcrumb.
            val clickPageName = baseSearchData?.searchTerm?.takeUnless { it.isBlank() }
                ?.let { "search:$it:_" } ?: (baseSearchData?.brandName ?: breadCrumbs.lastOrNull())
            _uiState.update { it.copy(clickPageName = clickPageName) }
        }
    }

    /**
     * Builds the wishlist event from the stored page tracking map, remote config templates and
     * product data. Breadcrumbs women and shoes with chosen category boots give PRODUCT_TYPE
     * women/shoes and PRODUCT_SUBTYPE women/shoes/boots.
     */
    internal fun trackAddToWishlist(product: ProductListResponseProduct, addBoard: Boolean) {
        val keys = mapOf(
            "{PAGE_CATEGORY_NAME}" to pageTrackingData?.get("{PAGE_CATEGORY_NAME}")?.toString().orEmpty(),
            "{PAGE_TYPE}" to pageTrackingData?.get("{PAGE_TYPE}")?.toString().orEmpty(),
            "{WISHLIST_SAVE_LOCATION}" to NNSettingsString(if (addBoard) "TealiumProductAddToWishlistBoardLocation" else "TealiumProductAddToWishlistLocation")
        )

        // The placeholders in keys are passed to the remote template.
        val newData = RemoteConfig.delegate.map(
            "TealiumProductListAddToWishlistEventDataLayer",
            keys,
            emptyMap(),
            String::class.java,
            Any::class.java
        )
        val searchActionValues = baseSearchData?.searchActionValues
            ?.map { it.value }.orEmpty()
        val breadCrumbs = searchActionValues + selectedCategories.mapNotNull { it.second?.seoKey }
        val categoryBreadcrumbData = mapOf(
            "{PRODUCT_CATEGORY}" to pageTrackingData?.get("{PAGE_CATEGORY_ID}")?.toString().orEmpty(),
            "{PRODUCT_TYPE}" to searchActionValues.joinToString("/"),
            "{PRODUCT_SUBTYPE}" to breadCrumbs.joinToString("/")
        )
        val productData = product.toAddToWishlistImpressionMap(
            _uiState.value.cmPageName.orEmpty()
        ) + categoryBreadcrumbData
        val newProductData = RemoteConfig.delegate.map(
            "TealiumProductListAddToWishlistProductDataLayer",
            productData,
            emptyMap(),
            String::class.java,
            Any::class.java
        )
        TealiumTracker.tealiumTrackEvent(
            pageTrackingData?.get("{PAGE_NAME}")?.toString().orEmpty(),
            null,
            newData + newProductData,
            pageType = pageTrackingData?.get("{PAGE_TYPE}")?.toString().orEmpty()
        )
    }

    /**
     * Sends ScrollToStart at once, then reads the state inside the coroutine; the three flags
     * choose category filtering, facet update and scrolling.
     */
    private fun reloadProducts(
        filterProductListByCategories: Boolean = false,
        updateFacets: Boolean = false,
        scrollToStart: Boolean = false
    ) {
        if (scrollToStart) {
            actionChannel.trySend(ProductListAction.ScrollToStart)
        }

        viewModelScope.launch {
            val state = _uiState.value
            // As in FetchProductList: PageException actions are left out of the SEO keys, and
            // selected categories are added only when the list is filtered by them.
            val baseSeoKeys = state.baseSearchData?.searchActionValues?.filter { it !is SearchActionValue.PageException }?.map { it.value }.orEmpty()
            val seoKeys = baseSeoKeys +
                    (if (filterProductListByCategories) state.selectedCategories.mapNotNull { it.second?.seoKey } else emptyList())
            // A facet uses OR if any of its options is multiSelect, otherwise EQUAL.
            val filters = state.selectedFilters.filter { it.value.any { option -> option.seoKey != null } }.map { (key, options) ->
                ProductListFacetEntry(key, options.mapNotNull { it.seoKey }, if (options.any { it.multiSelect }) "OR" else "EQUAL")
            }
            // Price entries carry their prices as strings and are sent only for options that have
            // a price.
            val priceFilters = priceSelectedFilters.filter { it.value.any { option -> option.price != null } }.map { (key, options) ->
                ProductListFacetEntry(key, options.mapNotNull { it.price?.toString() })
            }
            val response = productSearchUseCase(
                seoKeys,
                state.baseSearchData?.keyword.orEmpty(),
                state.baseSearchData?.exceptionFacetEntries.orEmpty() + filters,
                priceFilters,
                state.sortBy
            )
            // Selected categories, facets or prices count as applied filters (the sheet's results CTAs).
            if (response?.responseType is ProductSearchResponseType.ProductList) {
                // A chosen category makes seoKeys differ from the base keys and so marks filters
                // applied even with no facets.
                _uiState.update { it.copy(filtersApplied = seoKeys != baseSeoKeys || filters.isNotEmpty() || priceFilters.isNotEmpty()) }
            }
            handleSearchResponse(response, filterProductListByCategories, updateFacets)
        }
    }

    /**
     * Each product gives an impression map; flattening and grouping by key turns them into one
     * list of values per key, in buffer order. The buffer is cleared only when something was sent.
     */
    private suspend fun trackViewedProducts() {
        mutex.withLock {
            val category = _uiState.value.cmPageName ?: ""
            viewedProducts
                .map { it.key.toImpressionMap(it.value, category) }
                .flatMap { it.toList() }
                .groupBy({ it.first }, { it.second })
                .takeIf { it.isNotEmpty() }
                ?.let {
                    // The category passed is the page name, empty before one is built.
                    TealiumTracker.trackTealiumProductListImpression(it, category)
                    viewedProducts.clear()
                }
        }
    }

    /**
     * The map is copied, so later puts and clears on the live map leave the backup alone.
     */
    private fun backupFiltersVariables() {
        filterVariablesBackup = FilterVariablesBackup(
            prefetchUserSelectedPriceLower = prefetchUserSelectedPriceLower,
            prefetchUserSelectedPriceUpper = prefetchUserSelectedPriceUpper,
            fetchedPriceLower = fetchedPriceLower,
            fetchedPriceUpper = fetchedPriceUpper,
            filteredPriceFilterLower = filteredPriceFilterLower,
            filteredPriceFilterUpper = filteredPriceFilterUpper,
            userSelectedPriceLower = userSelectedPriceLower,
            userSelectedPriceUpper = userSelectedPriceUpper,
            priceSelectedFilters = priceSelectedFilters.toMutableMap()
        )
    }

    /**
     * Brings back the state saved when the sheet opened, keeping the current products, page stack
     * and sort, then resets the preview data and the price variables.
     */
    private fun restoreFiltersBackup() {
        savedUiState?.let { backupState ->
            _uiState.update {
                backupState.copy(
                    products = it.products,
                    filterPagerPages = filterPagerPages,
                    sortBy = it.sortBy
                )
            }
        }

        filterResultsCount = null
        lastSearchResponse = null
        pendingFilterSelections.clear()

        prefetchUserSelectedPriceLower = filterVariablesBackup.prefetchUserSelectedPriceLower
        prefetchUserSelectedPriceUpper = filterVariablesBackup.prefetchUserSelectedPriceUpper
        fetchedPriceLower = filterVariablesBackup.fetchedPriceLower
        fetchedPriceUpper = filterVariablesBackup.fetchedPriceUpper
        filteredPriceFilterLower = filterVariablesBackup.filteredPriceFilterLower
        filteredPriceFilterUpper = filterVariablesBackup.filteredPriceFilterUpper
        userSelectedPriceLower = filterVariablesBackup.userSelectedPriceLower
        userSelectedPriceUpper = filterVariablesBackup.userSelectedPriceUpper
        // The backup's own map is put back, not a copy.
        priceSelectedFilters = filterVariablesBackup.priceSelectedFilters

        // A sort picked in the sheet and never applied is sent now, from page 1.
        if (sortBy != previousSortBy) {
            listViewTrackingStep = 1
            reloadProducts(scrollToStart = true)
        }
    }

    /**
     * Lets the next page or category action through.
     */
    fun resetFilterScrollingState() {
        filterActionInProgress = false
    }

    /**
     * Values of every base search facet entry named facetType, in order; null gives an empty list.
     */
    fun getFacetValues(facetType: String?): List<String> {
        return buildList {
            if (facetType != null) {
                baseSearchData
                    ?.standardFacetEntries
                    ?.filter { it.name == facetType }
                    ?.flatMap { it.values }
                    ?.let(::addAll)
            }
        }
    }

    /**
     * Entry point for a prefetched search: base data and sort must be in the state before the
     * response is handled, since naming and tracking read them. Filters show only when the base
     * search has facets.
     */
    fun displaySearchProductList(searchData: SearchData) {
        _uiState.update { it.copy(baseSearchData = searchData) }
        _uiState.update { it.copy(sortBy = searchData.sortBy) }
        if (searchData.standardFacetEntries.isNotEmpty()) {
            _uiState.update { it.copy(showFilters = true) }
        }
        handleSearchResponse(
            searchResponse = searchData.searchResponse,
            shouldReset = false,
            updateFacets = false
        )
    }
}
