/*
 * Invokable use case that forwards a product search to SearchRepository, passing its arguments
 * positionally in the same order. Facets default to an empty list, page to 1 and page size to the
 * repository's perPage. A null result passes straight through.
 */
package app.search2

import com.norralix.android.search.SearchRepository
import com.norralix.android.shop.productlist.model.ProductListFacetEntry
import com.norralix.android.shop.productlist.model.ProductSearchResponse

class ProductSearchUseCase(private val searchRepository: SearchRepository = SearchRepository.instance) {
    suspend operator fun invoke(query: List<String>,
                                rnd: String,
                                refinements: List<ProductListFacetEntry>,
                                facets: List<ProductListFacetEntry> = listOf(),
                                sorts: String? = null,
                                page: Int = 1,
                                perPage: Int = SearchRepository.perPage) : ProductSearchResponse? {
        // A null sorts becomes an empty string, so the repository always receives a non-null sort
        // value.
        return searchRepository.searchProduct(
            query,
            rnd,
            refinements,
            facets,
            sorts.orEmpty(),
            page,
            perPage
        )
    }
}
