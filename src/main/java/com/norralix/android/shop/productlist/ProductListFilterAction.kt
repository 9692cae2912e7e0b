/*
 * Lists the inputs of the product list filter screen: option clicks split by filter kind, price
 * entry and its check, top-level filter clicks, clearing and showing results.
 */
package com.norralix.android.shop.productlist

import app.productlist.FilterPage
import com.norralix.android.shop.productlist.model.ProductListFilter
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import androidx.compose.ui.text.input.TextFieldValue

sealed interface ProductListFilterAction {

    /**
     * Only options from these other filters also carry the FilterPage they were clicked on.
     */
    data class OtherFilterOptionClicked(
        val filterOption: ProductListFilterOption.Generic,
        val filterPage: FilterPage
    ) : ProductListFilterAction

    data class CategoryFilterOptionClicked(val filterOption: ProductListFilterOption.Generic) :
        ProductListFilterAction

    data class SortByOptionClicked(val filterOption: ProductListFilterOption.Generic) :
        ProductListFilterAction

    /**
     * price is nullable beside the TextFieldValue, which holds the field's text and selection, so
     * the typed text travels even when price is null.
     */
    data class PriceFilterOptionChanged(
        val price: Float?,
        val filterOption: ProductListFilterOption.Price,
        val textFieldValue: TextFieldValue
    ) : ProductListFilterAction

    /**
     * A check of a price option, sent apart from each change.
     */
    data class PriceFilterValidation(val filterOption: ProductListFilterOption.Price) :
        ProductListFilterAction

    data class TopLevelFilterClicked(val name: String) : ProductListFilterAction

    /**
     * filter is nullable and accepts a ProductListFilter of any type argument.
     */
    data class ClearClicked(val filter: ProductListFilter<*>?) : ProductListFilterAction

    data object ShowResultsClicked : ProductListFilterAction
}
