/*
 * Builds a paged product search from the view model's base search data, selected categories,
 * generic filters and price filters, then runs it in the view model's scope and hands the result
 * to processSearchResponse. listViewTrackingStep doubles as the page number, and together with
 * canPaginate it decides whether a request is sent at all.
 */
package app.productlist

import androidx.lifecycle.viewModelScope
import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.productlist.ProductListViewModel
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import com.norralix.android.shop.productlist.model.ProductSearchResponseType
import com.norralix.android.shop.productlist.model.SearchActionValue
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FetchProductList(
    private val viewModel: ProductListViewModel,
    private val reload: Boolean,
    private val keepSelection: Boolean,
) {
    fun run() {
        // Past the first step, nothing is fetched once the UI state says no further page exists.
        if (viewModel.listViewTrackingStep != 1 && !viewModel.uiState.value.canPaginate) {
            return
        }

        if (viewModel.listViewTrackingStep == 1 || reload) {
            viewModel.setLoading(true)
        }

        // PageException values are left out of the base keys, and with no base data this list is
        // empty.
        val baseSeoKeys = viewModel.getBaseSearchData2()?.searchActionValues?.filter { it !is SearchActionValue.PageException }?.map { it.value }.orEmpty()
        val seoKeys = baseSeoKeys +
                viewModel.getSelectedCategories2().mapNotNull { (it.second as ProductListFilterOption.Generic?)?.seoKey }
        // A filter is dropped when none of its options has an seoKey. Its condition is OR if any
        // option is multiSelect, so two options where one is multiSelect give OR.
        val filters = viewModel.getSelectedFilters2().filter { it.value.isNotEmpty() && it.value.any { (it as ProductListFilterOption.Generic).seoKey != null } }.map { filter ->
            ProductListFacetEntry(
                field = filter.key,
                values = filter.value.mapNotNull { (it as ProductListFilterOption.Generic).seoKey },
                condition = if (filter.value.any { (it as ProductListFilterOption.Generic).multiSelect }) "OR" else "EQUAL"
            )
        }
        val priceFilters = viewModel.priceSelectedFilters.filter { it.value.isNotEmpty() && it.value.any { (it as ProductListFilterOption.Price).price != null } }.map { filter ->
            ProductListFacetEntry(
                field = filter.key,
                values = filter.value.mapNotNull { (it as ProductListFilterOption.Price).price?.toString() },
            )
        }
        // A reload always asks for page 1; otherwise step 3 requests page 3.
        val page = if (reload) 1 else viewModel.listViewTrackingStep

        viewModel.viewModelScope.launch {
            val searchResponse = viewModel.productSearchUseCase.invoke(
                seoKeys = seoKeys,
                keyword = viewModel.getBaseSearchData2()?.keyword.orEmpty(),
                facets = viewModel.getBaseSearchData2()?.exceptionFacetEntries.orEmpty() + filters,
                priceFacets = priceFilters,
                sort = viewModel.getSortBy2(),
                page = page,
                perPage = SearchRepository.perPage,
            )

            // filtersApplied is true as soon as any category key made seoKeys longer than the base
            // keys, or any facet was built.
            if (searchResponse?.responseType is ProductSearchResponseType.ProductList) {
                val filtersApplied =
                    seoKeys != baseSeoKeys ||
                            filters.isNotEmpty() ||
                            priceFilters.isNotEmpty()

                viewModel.uiState.update { it.copy(filtersApplied = filtersApplied) }

                viewModel.processSearchResponse(searchResponse = searchResponse, reload = reload, keepSelection = keepSelection)
            } else {
                // A null response or any other response type is passed on as null, with reload and
                // keepSelection both false.
                viewModel.processSearchResponse(searchResponse = null, reload = false, keepSelection = false)
            }
        }
    }
}
