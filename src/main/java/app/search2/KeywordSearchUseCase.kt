/*
 * Invokable use case that forwards a keyword search to SearchRepository. It maps keyword to query
 * and refinements to categories, and passes facets through unchanged. A null result from the
 * repository is returned as is.
 */
package app.search2

import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductSearchResponse

class KeywordSearchUseCase(private val searchRepository: SearchRepository = SearchRepository.instance) {
    suspend operator fun invoke(keyword: String, refinements: List<String>, productListFacets: List<ProductListFacetEntry>) : ProductSearchResponse? {
        return searchRepository.searchKeyword(
            query = keyword,
            categories = refinements,
            facets = productListFacets
        )
    }
}
