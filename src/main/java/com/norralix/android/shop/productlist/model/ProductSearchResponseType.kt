/*
 * Lists the outcomes a product search maps to, each carrying only the data needed to handle that
 * outcome.
 */
package com.norralix.android.shop.productlist.model

sealed interface ProductSearchResponseType {
    data class ProductList(val response : ProductSearchResponse) : ProductSearchResponseType
    data class Redirect(val url : String?) : ProductSearchResponseType

    data class InvalidCategoryOrBrand(val message : String?) : ProductSearchResponseType
    data class NoProductsFound(val message : String?) : ProductSearchResponseType
}
