/*
 * Backs SearchRepository with two kinds of storage: remote requests for the search layout,
 * suggestions and product search, and a local database for search history. searchKeyword and
 * searchProduct both go through performProductSearch. That method fills the placeholders of a
 * named graph query and keeps only the data of a successful response, turning anything else into
 * null. History writes run in a fixed sequence: delete the term, insert it, then trim to the
 * SearchHistoryMaxLimit setting. Reads use that same limit.
 */
package com.norralix.android.search

import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.SFRequest
import com.norralix.android.database.SFDatabase
import com.norralix.android.database.models.SearchHistoryDatabaseItem
import com.norralix.android.search.model.SearchLayout
import com.norralix.android.search.model.SearchSuggestions
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductSearchData
import com.norralix.android.shop.productlist.model.ProductSearchResponse
import actions2.FilePaths
import app.graph.SFGraphRequestBuilder
import storage.JsonMapper
import settings.NNSettingsInt

class SearchRepositoryImpl: SearchRepository {
    override suspend fun fetchSearchLayout(): SyncResponse<SearchLayout> {
        return SFRequest.factory
            .init(SearchLayout::class.java)
            .apiKey("SearchFile")
            .managed(FilePaths.SEARCH_FILE, NNSettingsInt("SearchFileDate"))
            .sync()
    }

    override suspend fun addSearchHistoryTerm(searchTerm: String) {
        // The same term is passed to delete before the insert, and the trim runs last so the newly
        // inserted row is counted against the limit.
        SFDatabase.access.searchHistoryDao().deleteSearchHistory(searchTerm)
        SFDatabase.access.searchHistoryDao().insert(SearchHistoryDatabaseItem(searchTerm = searchTerm))
        SFDatabase.access.searchHistoryDao().trimSearchHistory(limit = NNSettingsInt(
            "SearchHistoryMaxLimit"))
    }

    override suspend fun clearSearchHistory() = SFDatabase.access.searchHistoryDao().clearSearchHistory()

    /**
     * Unlike the product search, this returns the whole SyncResponse, so a failure is visible to
     * the caller rather than collapsed to null.
     */
    override suspend fun fetchSearchSuggestions(searchTerm: String): SyncResponse<SearchSuggestions> {
       return SFRequest.factory
           .init(SearchSuggestions::class.java)
           .apiKey("PredictiveSearch")
           .replacement("{SEARCHTERM}", searchTerm)
           .sync()
    }

    override suspend fun getSearchHistory(): List<String> {
        return SFDatabase.access.searchHistoryDao().searchHistory(limit = NNSettingsInt(
            "SearchHistoryMaxLimit")).map { it.searchTerm }
    }

    /**
     * This always asks for page 1 with no price filters and no sort, so the {SORT_BY} placeholder
     * falls back to SearchRepository.sortByDefault.
     */
    override suspend fun searchKeyword(
        keyword: String,
        categories: List<String>,
        filters: List<ProductListFacetEntry>
    ): ProductSearchResponse? = performProductSearch(
        categories = categories,
        keyword = keyword,
        filters = filters,
        priceFilters = null,
        sortBy = null,
        page = 1,
        perPage = SearchRepository.perPage
    )

    /**
     * The request is always sent, but its result is dropped when there is no keyword, no category
     * and no filter. For example, keyword "" with empty categories and filters yields null even on
     * success. Price filters alone do not count toward keeping the result.
     */
    override suspend fun searchProduct(
        categories: List<String>,
        keyword: String,
        filters: List<ProductListFacetEntry>,
        priceFilters: List<ProductListFacetEntry>,
        sortBy: String,
        page: Int,
        perPage: Int
    ): ProductSearchResponse? = performProductSearch(
        categories = categories,
        keyword = keyword,
        filters = filters,
        priceFilters = priceFilters,
        sortBy = sortBy,
        page = page,
        perPage = perPage
    ).takeIf { !keyword.isNullOrEmpty() || categories.isNotEmpty() || filters.isNotEmpty() }

    /**
     * {FILTERS} serialises filters followed by price filters, while {FILTERS_WITHOUT_PRICES}
     * serialises only the filters. So filters [f1] with prices [p1] give [f1,p1] and [f1]
     * respectively. A null from JsonMapper becomes "[]", and the result is null unless the
     * response is a Success carrying data.
     */
    private suspend fun performProductSearch(
        categories: List<String>?,
        keyword: String?,
        filters: List<ProductListFacetEntry?>?,
        priceFilters: List<ProductListFacetEntry?>?,
        sortBy: String?,
        page: Int,
        perPage: Int
    ): ProductSearchResponse? =  SFGraphRequestBuilder.init(ProductSearchData::class.java)
        .query("SuperGraphProductSearchQuery")
        .replacements(mapOf(
            "{KEYWORD}" to keyword.orEmpty(),
            "{CATEGORIES}" to (JsonMapper.string(categories.orEmpty()) ?: "[]"),
            "{FILTERS}" to (JsonMapper.string(filters.orEmpty() + priceFilters.orEmpty()) ?: "[]"),
            "{FILTERS_WITHOUT_PRICES}" to (JsonMapper.string(filters.orEmpty()) ?: "[]"),
            "{SORT_BY}" to (sortBy ?: SearchRepository.sortByDefault),
            "{PAGE}" to page.toString(),
            "{PER_PAGE}" to perPage.toString(),
            "{NO_REDIRECT}" to "false"
        ))
        .sync()
        .let { (it as? SyncResponse.Success)?.response?.data }
}
