/*
 * Pairs a product list filter with an integer index as an immutable value.
 */
package app.productlist

import com.norralix.android.shop.productlist.model.ProductListFilter

data class FilterPage(
    val filter: ProductListFilter<*>,
    val index: Int,
)
