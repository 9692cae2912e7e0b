/*
 * Turns a product search response into list, filter and pager state on the view model. The class
 * is itself a (List<SortByNode>) -> Unit callback: it stores the sort nodes, then, if the response
 * has products, drops incomplete products and builds the filter groups (sort-by, typed groups,
 * price). It then rebuilds the pager and writes it all into uiState. From there it either
 * refreshes filter and category counts, when isFilterUpdate is set, or appends a page of products.
 * Many view model fields are read and written along the way (showCategories, selected categories,
 * pager pages, price bounds, listViewTrackingStep, savedUiState), so results depend on what
 * earlier calls left there.
 */
package app.productlist

import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.productlist.ProductListAction
import com.norralix.android.shop.productlist.ProductListViewModel
import com.norralix.android.shop.productlist.ProductListViewModel.Companion.collectSelectedFilters
import com.norralix.android.shop.productlist.ProductListViewModel.Companion.formatPrice
import com.norralix.android.shop.productlist.ProductListViewModel.Companion.formatPriceRange
import com.norralix.android.shop.productlist.ProductListViewModel.Companion.toGenericFilterOptions
import com.norralix.android.shop.productlist.model.ProductListFilter
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import com.norralix.android.shop.productlist.model.ProductSearchResponse
import com.norralix.android.shop.productlist.model.SortByNode
import kotlinx.coroutines.flow.update

/**
 * Builds a `ProductListUiState` from the search response and updates the sorting/filtering
 * state captured from the surrounding callback.
 */
class SearchResponseHandler(
    private val viewModel: ProductListViewModel,
    private val response: ProductSearchResponse?,
    private val isFilterUpdate: Boolean,
    private val updateCategories: Boolean,
) : (List<SortByNode>) -> Unit {

    /**
     * The sort nodes are written to uiState before anything else because the sort-by group below
     * reads them back from uiState.value.
     */
    override fun invoke(sortByList: List<SortByNode>) {
        viewModel.uiState.update { it.copy(sortByList = sortByList) }

        response?.productSearch?.products?.let { products ->

            // Filter out products without enough data for display
            val removedProducts = products.filter {
                // A product is dropped when its price is missing, or its brand name or its own
                // name is null or empty; the dropped set is also used later to lower the reported
                // total count.
                it.getPrices()?.price == null || it.brandInfo?.name.isNullOrEmpty() || it.name.isNullOrEmpty()
            }.toSet()

            /** List of products that contain the needed data to be displayed to the user */
            val validProducts = products - removedProducts

            // Records the sort in effect at the time this response is handled.
            viewModel.previousSortBy = viewModel.getSortBy()
            // Filled only as a side effect of collectSelectedFilters, so only colour, brand, size
            // and unrecognised groups contribute; category and price groups add nothing here.
            val selectedFilters = mutableMapOf<String, ProductListFilterOption>()
            val filters = mutableListOf<ProductListFilter>()

            // When sortByList is non-null, the sort-by group is the first entry in filters, with
            // one Generic option per node built from its title and seoKey.
            viewModel.uiState.value.sortByList?.let { nodes ->
                filters.add(
                    ProductListFilter.GenericOptionType.SortBy(
                        name = viewModel.sortByTitle,
                        options = nodes.map {
                            ProductListFilterOption.Generic(it.title, it.seoKey)
                        }
                    )
                )
            }

            // The group type is chosen by looking up each filter's seoKey in filterTypeLabels;
            // mapNotNull drops the price entries and any hidden category group, and a null
            // filterList skips addAll entirely.
            response.productSearch?.filterList?.mapNotNull { filter ->
                when (viewModel.filterTypeLabels[filter.seoKey]) {
                    "COLOURS" -> {
                        collectSelectedFilters(filter, selectedFilters)
                        ProductListFilter.GenericOptionType.Colours(
                            options = filter.optionList.toGenericFilterOptions(filter.multiSelect == true),
                            seoKey = filter.seoKey,
                            name = filter.customDisplayName,
                            multiSelect = filter.multiSelect
                        )
                    }

                    "BRANDS" -> {
                        collectSelectedFilters(filter, selectedFilters)
                        ProductListFilter.GenericOptionType.Brands(
                            options = filter.optionList.toGenericFilterOptions(filter.multiSelect == true),
                            seoKey = filter.seoKey,
                            name = filter.customDisplayName,
                            multiSelect = filter.multiSelect
                        )
                    }

                    "SIZES" -> {
                        collectSelectedFilters(filter, selectedFilters)
                        ProductListFilter.GenericOptionType.Sizes(
                            options = filter.optionList.toGenericFilterOptions(filter.multiSelect == true),
                            seoKey = filter.seoKey,
                            name = filter.customDisplayName,
                            multiSelect = filter.multiSelect
                        )
                    }

                    "CATEGORIES" -> {
                        // A category counts as final only when its option list has exactly one
                        // option and that option has isLeafNode true; two leaf options, or an
                        // empty or null list, give false.
                        val isFinalCategory = filter.optionList?.singleOrNull()?.isLeafNode == true
                        val category = ProductListFilter.GenericOptionType.Categories(
                            options = filter.optionList.toGenericFilterOptions(filter.multiSelect == true),
                            seoKey = filter.seoKey,
                            title = viewModel.categoryTitle,
                            multiSelect = filter.multiSelect,
                            isFinalCategory = isFinalCategory
                        )

                        // The new category is appended to the selected categories with a null
                        // second value. A final category clears filterActionInProgress. Otherwise
                        // a pager page is added whose index is the current page count, e.g. two
                        // existing pages give a page with index 2.
                        if (updateCategories) {
                            // Add Category to Selected List of Categories
                            viewModel.setSelectedCategories(
                                viewModel.getSelectedCategories().toMutableList().apply {
                                    add(Pair(category, null))
                                }
                            )

                            if (isFinalCategory) {
                                viewModel.filterActionInProgress = false
                            } else { // Add an additional page to Pager Page
                                viewModel.getFilterPagerPages().let { pages ->
                                    viewModel.setFilterPagerPages(pages + FilterPage(category, pages.size))
                                }
                            }
                        }

                        // Deal with category initialisation, not allowed more than once
                        val showCategories = viewModel.showCategories
                            ?: (!isFinalCategory).also { viewModel.showCategories = it }
                        // showCategories is fixed by the first category filter ever handled, as
                        // the negation of its isFinalCategory, and reused afterwards. A category
                        // seen first as final therefore stays out of filters on later responses,
                        // even if those are not final.
                        if (showCategories) category else null
                    }
                    // Price handled separately
                    "PRICE_LOWER" -> null
                    "PRICE_UPPER" -> null

                    else -> { // Unknown filter type
                        // Labels outside the known set, including seoKeys absent from
                        // filterTypeLabels, still produce a visible Generic group.
                        collectSelectedFilters(filter, selectedFilters)
                        ProductListFilter.GenericOptionType.Generic(
                            options = filter.optionList.toGenericFilterOptions(filter.multiSelect == true),
                            seoKey = filter.seoKey,
                            name = filter.customDisplayName,
                            multiSelect = filter.multiSelect
                        )
                    }
                }
            }?.let { filters.addAll(it) }

            // The price group is added only if both price filters exist and keysOnlySearch yields
            // both fetched bounds; any missing piece makes run return null and no Price group is
            // added. View model fields assigned before that point keep their new values anyway.
            response.productSearch?.filterList?.run {
                val filterLower = find { viewModel.filterTypeLabels[it.seoKey] == "PRICE_LOWER" } ?: return@run null

                buildList {
                    ProductListFilterOption.Price.Lower(
                        seoKey = filterLower.seoKey,
                        name = filterLower.customDisplayName,
                        currentValue = filterLower.optionList?.firstOrNull()?.seoKey?.toFloatOrNull()
                    ).let {
                        add(it)
                        // This is stored before the upper filter is looked up, so it persists even
                        // when the group is later abandoned.
                        viewModel.filteredPriceFilterLower = it
                    }

                    val filterUpper = this@run.find {
                        viewModel.filterTypeLabels[it.seoKey] == "PRICE_UPPER"
                    } ?: return@run null

                    ProductListFilterOption.Price.Upper(
                        seoKey = filterUpper.seoKey,
                        name = filterUpper.customDisplayName,
                        currentValue = filterUpper.optionList?.firstOrNull()?.seoKey?.toFloatOrNull()
                    ).let {
                        add(it)
                        viewModel.filteredPriceFilterUpper = it
                    }

                    // A null keysOnlySearch also abandons the price group, but only after both
                    // filteredPriceFilter fields were set.
                    response.keysOnlySearch?.let {
                        val fetchedLower = it.filterList?.run {
                            find {
                                viewModel.filterTypeLabels[it.seoKey] == "PRICE_LOWER"
                            }?.optionList?.firstOrNull()?.seoKey?.toFloatOrNull() ?: return@run null
                        } ?: return@run null

                        // Stored before the upper bound is read, so it can change even when no
                        // upper bound is found.
                        viewModel.fetchedPriceLower = fetchedLower

                        val fetchedUpper = it.filterList?.run {
                            find {
                                viewModel.filterTypeLabels[it.seoKey] == "PRICE_UPPER"
                            }?.optionList?.firstOrNull()?.seoKey?.toFloatOrNull() ?: return@run null
                        } ?: return@run null

                        viewModel.fetchedPriceUpper = fetchedUpper

                        val userLowerRange = viewModel.userSelectedPriceLower
                        val userUpperRange = viewModel.userSelectedPriceUpper

                        // When the user set only one bound, the other side comes from the fetched
                        // range. For example, a user upper of 50 and a fetched lower of 10 give
                        // formatPriceRange(10f to 50f). When both or neither are set, the existing
                        // tab text is kept.
                        val priceFilterTab = when {
                            /** If user didn't set a lower bound see what the fetched lower bound is */
                            (userLowerRange == null) && (userUpperRange != null) -> {
                                formatPriceRange(fetchedLower to userUpperRange.toFloat())
                            }

                            /** If user didn't set an upper bound see what the fetched upper bound is */
                            (userLowerRange != null) && (userUpperRange == null) -> {
                                formatPriceRange(userLowerRange.toFloat() to fetchedUpper)
                            }

                            else -> viewModel.uiState.value.priceFilterTab
                        }

                        // A null range keeps the previous tab text, while the placeholders always
                        // show the fetched bounds just stored.
                        viewModel.uiState.update { state ->
                            state.copy(
                                priceFilterTab = priceFilterTab ?: state.priceFilterTab,
                                lowerPlaceholderPrice = formatPrice(viewModel.fetchedPriceLower),
                                upperPlaceholderPrice = formatPrice(viewModel.fetchedPriceUpper),
                            )
                        }
                    } ?: return@run null
                }
            }?.let { filters.add(ProductListFilter.Price(it, viewModel.filteredPriceFilterLower?.name)) }

            // An immutable snapshot of the finished list, shared by the top-level group and
            // uiState.
            val finalFilterList = filters.toList()

            // The top-level group wraps every built group, sort-by and price included, each keyed
            // by that group's seoKey.
            val topLevel = ProductListFilter.TopLevel(finalFilterList.map {
                ProductListFilterOption.TopLevel(it.seoKey, it)
            })

            // Page 0 is always replaced by the fresh top-level page; later pages, such as category
            // pages added above, are kept in order.
            val pager = listOf(FilterPage(topLevel, 0)) + viewModel.getFilterPagerPages().drop(1)

            viewModel.uiState.update {
                it.copy(
                    selectedFilters = selectedFilters,
                    filterPagerPages = pager,
                    filters = finalFilterList
                )
            }

            // A filter update refreshes filters and counts only and leaves the product list
            // untouched.
            if (isFilterUpdate) {
                viewModel.lastSearchResponse = response

                // Update Category response in UI State
                if (!updateCategories && viewModel.getSelectedCategories().isNotEmpty()) {
                    // Refreshes the last selected category with the new category filter while
                    // keeping its second value. The non-empty check guarantees that index size - 1
                    // is at least 0. The title here comes from customDisplayName, not
                    // categoryTitle.
                    response.productSearch?.filterList?.find {
                        viewModel.filterTypeLabels[it.seoKey] == "CATEGORIES"
                    }?.let { filter ->
                        val isFinalCategory = filter.optionList?.singleOrNull()?.isLeafNode == true
                        val category = ProductListFilter.GenericOptionType.Categories(
                            options = filter.optionList.toGenericFilterOptions(filter.multiSelect == true),
                            seoKey = filter.seoKey,
                            title = filter.customDisplayName,
                            multiSelect = filter.multiSelect,
                            isFinalCategory = isFinalCategory
                        )

                        // Update Last Element of Selected Categories List
                        viewModel.setSelectedCategories(
                            viewModel.getSelectedCategories().toMutableList().apply {
                                val index = size - 1
                                set(index, Pair(category, viewModel.getSelectedCategories()[index].second))
                            }
                        )
                    }
                }

                // The filtered total is shown only while filters are applied; otherwise it is
                // cleared to null.
                viewModel.uiState.update {
                    it.copy(
                        filteredTotalCount = if (viewModel.uiState.value.filtersApplied) response.productSearch?.pagination?.total else null
                    )
                }

                viewModel.setLoading(false)
            } else {
                // On step 1 the new page replaces the list; on later steps it is appended to the
                // products already shown.
                val newProducts =
                    if (viewModel.listViewTrackingStep == 1) validProducts else viewModel.uiState.value.products + validProducts

                // With nothing to show, the screen is asked to close; return@let ends the let
                // block, so tracking, the loading reset and the fallback branch below all do not
                // run.
                if (newProducts.isEmpty()) {
                    viewModel.actionChannel.trySend(ProductListAction.Error(finishActivity = true))
                    return@let
                }

                // Ensures product list view is tracked
                viewModel.trackProductListView(response.productSearch)

                // canPaginate needs fewer shown products than the reported total and a full page,
                // counted before removal, equal to SearchRepository.defaults.perPage.
                viewModel.uiState.update {
                    it.copy(
                        products = newProducts,
                        productTotalCount = if (viewModel.listViewTrackingStep == 1) {
                            // The total drops by the products removed from this page. For example,
                            // a total of 120 with 3 removed gives 117, and a later page with 1
                            // removed gives 116.
                            response.productSearch?.pagination?.total
                        } else {
                            viewModel.uiState.value.productTotalCount
                        }?.minus(removedProducts.size),
                        canPaginate = newProducts.size < (response.productSearch?.pagination?.total
                            ?: 0) && products.size == SearchRepository.defaults.perPage
                    )
                }

                // Only the first state reached here is saved; later pages leave it as is.
                viewModel.savedUiState = viewModel.savedUiState ?: viewModel.uiState.value
                // The step moves on only when another page may exist, so step 1 stays in effect
                // until a page can paginate.
                if (viewModel.uiState.value.canPaginate) viewModel.listViewTrackingStep++

                viewModel.setLoading(false)
            }
        } ?: run {
            // Reached when the response or its products are null. On the first step with no
            // products shown, the screen is asked to close; otherwise loading stops and a plain
            // error is sent.
            if (viewModel.listViewTrackingStep == 1 && viewModel.uiState.value.products.isEmpty()) {
                viewModel.actionChannel.trySend(ProductListAction.Error(finishActivity = true))
            } else {
                viewModel.setLoading(false)
                viewModel.actionChannel.trySend(ProductListAction.Error())
            }
        }
    }
}
