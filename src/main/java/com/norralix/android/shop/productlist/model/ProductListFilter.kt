/*
 * Describes the kinds of list filter as a sealed hierarchy, each tied to the option type it holds.
 * Every subclass fixes isPrefetched: TopLevel, Categories and Price pass true, while SortBy and
 * the other generic kinds pass false. Code that consumes a filter can branch with an exhaustive
 * when over these kinds.
 */
package com.norralix.android.shop.productlist.model

import app.util2.orFalse

sealed class ProductListFilter<FilterOption>(
    val options: List<FilterOption>,
    val isPrefetched: Boolean,
    val seoKey: String? = null,
    val name: String? = null,
    val multiSelect: Boolean = false
) {

    class TopLevel(options: List<ProductListFilterOption.TopLevel>) : ProductListFilter<ProductListFilterOption.TopLevel>(options, isPrefetched = true)

    /**
     * multiSelect is nullable here and goes through orFalse before it reaches the base class's
     * non-null Boolean.
     */
    sealed class GenericOptionType(
        options: List<ProductListFilterOption.Generic>,
        isPrefetched: Boolean,
        name: String?,
        seoKey: String? = null,
        multiSelect: Boolean? = false
    ) : ProductListFilter<ProductListFilterOption.Generic>(
        options = options,
        isPrefetched = isPrefetched,
        name = name,
        seoKey = seoKey,
        multiSelect = multiSelect.orFalse()
    ) {

        /**
         * SortBy passes no seoKey or multiSelect, so seoKey stays null and multiSelect stays
         * false.
         */
        class SortBy(name: String?, options: List<ProductListFilterOption.Generic>): GenericOptionType(options, isPrefetched = false, name = name)
        /**
         * Categories is the only kind carrying isLeafNode, and the only generic kind marked
         * prefetched.
         */
        class Categories(
            options: List<ProductListFilterOption.Generic>,
            seoKey: String?,
            name: String?,
            multiSelect: Boolean?,
            val isLeafNode: Boolean
        ) : GenericOptionType(options, isPrefetched = true, name = name, seoKey = seoKey, multiSelect = multiSelect)
        class Brands(
            options: List<ProductListFilterOption.Generic>,
            seoKey: String?,
            name: String?,
            multiSelect: Boolean?
        ) : GenericOptionType(options, isPrefetched = false, name = name, seoKey = seoKey, multiSelect = multiSelect)
        class Colours(
            options: List<ProductListFilterOption.Generic>,
            seoKey: String?,
            name: String?,
            multiSelect: Boolean?
        ) : GenericOptionType(options, isPrefetched = false, name = name, seoKey = seoKey, multiSelect = multiSelect)
        class Sizes(
            options: List<ProductListFilterOption.Generic>,
            seoKey: String?,
            name: String?,
            multiSelect: Boolean?
        ) : GenericOptionType(options, isPrefetched = false, name = name, seoKey = seoKey, multiSelect = multiSelect)
        class Generic(
            options: List<ProductListFilterOption.Generic>,
            seoKey: String?,
            name: String?,
            multiSelect: Boolean?
        ) : GenericOptionType(options, isPrefetched = false, name = name, seoKey = seoKey, multiSelect = multiSelect)
    }

    /**
     * Price passes no seoKey or multiSelect, so those keep their defaults of null and false.
     */
    class Price(options: List<ProductListFilterOption.Price>, name: String?) : ProductListFilter<ProductListFilterOption.Price>(options, isPrefetched = true, name = name)

}
