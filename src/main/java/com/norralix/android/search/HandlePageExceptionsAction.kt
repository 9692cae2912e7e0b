/*
 * Re-runs a keyword search with page-exception values removed from the category list. On a
 * non-null response it emits a tracking effect and passes the full search state to the view model.
 * On a null response it records a no-results view instead.
 */
package com.norralix.android.search

import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductSearchResponse
import com.norralix.android.shop.productlist.model.SearchActionValue
import com.norralix.android.shop.productlist.model.SearchData

class HandlePageExceptionsAction(
    private val viewModel: SearchViewModel,
    private val keyword: String,
    private val searchValues: List<SearchActionValue>,
    private val facets: List<ProductListFacetEntry>,
    private val sortBy: String,
    private val sortOrder: String,
) {
    /**
     * The categories sent are only the values of non-PageException entries. For example, one
     * PageException plus one other value gives a one-element list. The unfiltered searchValues
     * still go into SearchData.
     */
    suspend operator fun invoke() {
        viewModel.searchRepository.searchKeyword(
            keyword = keyword,
            categories = searchValues
                .filter { it !is SearchActionValue.PageException }
                .map { it.value },
            filters = facets,
        )?.let { searchResponse ->
            viewModel.actionChannel.trySend(
                SearchEffect.TrackSearchResponse(
                    keyword,
                    searchResponse,
                ),
            )

            // Sort settings are not part of the request itself; they only travel along in
            // SearchData. The status list is always empty here.
            viewModel.handleSearchResponse(
                searchData = SearchData(
                    keyword = keyword,
                    sortBy = sortBy,
                    sortOrder = sortOrder,
                    searchValues = searchValues,
                    status = listOf(),
                    filters = facets,
                    response = searchResponse,
                ),
            )
        } ?: run {
            // A null response reaches this branch whether the search found nothing or the request
            // did not succeed.
            viewModel.trackSearchNoResultsView(
                resultsKeyword = keyword,
            )
        }
    }
}
