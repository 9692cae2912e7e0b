package com.norralix.android.search

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.search.model.SearchLayout
import com.norralix.android.search.model.SearchSuggestions
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductSearchResponse
import settings.NNSettingsInt
import settings.NNSettingsString

/**
 * The app repository to manage fetching all of the appropriate data associated with Search.
 *
 */
interface SearchRepository {

    /**
     * Fetches the layout and content associated with the layout for the [SearchActivity], which
     * will primarily be used to show the predictive suggestions, quick links, etc. against the
     * search query.
     *
     * @return The [SearchLayout] to show on the [SearchActivity]
     */
    suspend fun fetchSearchLayout(): SyncResponse<SearchLayout>

    /**
     * Searches the backend for context specific search keywords, such as categories or product matches
     * against the given [query].
     *
     * @param query The query to search the backend with
     * @param categories The category filters associated with the search
     * @param facets The facet filters associated with the search
     * @return The [ProductSearchResponse], the response to the search request
     */
    suspend fun searchKeyword(
        query: String,
        categories: List<String> = listOf(),
        facets: List<ProductListFacetEntry> = listOf()
    ): ProductSearchResponse?

    /**
     * Searches the backend for a list of Products against the given [query].
     *
     * @param query The query to search the backend with
     * @param categories The category filters associated with the search
     * @param facets The facet filters associated with the search
     * @param refinements The application of a refinement to a prior search.
     * @param page The current page number
     * @param sortFilter The filter to sort the search results by
     * @param perPageOverride The number of items per page to request
     * @return The [ProductSearchResponse], the response to the search request
     */
    suspend fun searchProduct(
        categories: List<String>,
        query: String,
        facets: List<ProductListFacetEntry>,
        refinements: List<ProductListFacetEntry>,
        sortFilter: String,
        page: Int,
        perPageOverride: Int
    ): ProductSearchResponse?

    /**
     * Fetches the [SearchSuggestions] to populate the predictive results RecyclerView in the [SearchActivity],
     * against a given [query].
     *
     * @param query The query associated with the predictive search functionality
     * @return The [SearchSuggestions] to represent the response from the service call
     */
    suspend fun fetchSearchSuggestions(query: String): SyncResponse<SearchSuggestions>

    /**
     * Asynchronously saves a value into the search history for later retrieval.
     *
     * @param term The term to add to the historical save
     */
    suspend fun addSearchHistoryTerm(term: String)

    /**
     * Asynchronously retrieves all of the search queries stored in our search history
     *
     * @return A [List] of objects representing each of the historical search queries
     */
    suspend fun getSearchHistory(): List<String>

    /**
     * Asynchronous way to clear the search history data
     */
    suspend fun clearSearchHistory()

    /**
     * Contains some defaults required in a standard usage of this repository
     *
     */
    companion object {

        /**
         * The instantiated repository to serve as a default
         */
        val instance: SearchRepository = SearchRepositoryImpl()

        /**
         * The default sort filter that's applied from settings
         */
        val sortByDefault: String = NNSettingsString("ProductListSortByDefault", "relevance")

        /**
         * The default (primary) amount of pagination for our product searching
         */
        val perPage: Int = NNSettingsInt("ProductListPaginationPerPageDefault", 120)
    }
}
