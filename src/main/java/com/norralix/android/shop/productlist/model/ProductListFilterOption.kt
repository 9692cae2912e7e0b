/*
 * Models the selectable options inside filters. Generic options carry an optional count, TopLevel
 * options point to a nested filter, and Price options carry a bound with display and accessibility
 * labels.
 */
package com.norralix.android.shop.productlist.model

import settings.NNSettingsString

sealed class ProductListFilterOption(
    val seoKey: String?,
    val name: String? = null
) {

    /**
     * multiSelect defaults to true here, while a filter's own multiSelect defaults to false.
     */
    class Generic(name: String?, seoKey: String?, val multiSelect: Boolean = true, val count: Int? = null) : ProductListFilterOption(seoKey, name)
    /**
     * Passes no name, so TopLevel options always have a null name.
     */
    class TopLevel(seoKey: String?, val filter: ProductListFilter<*>): ProductListFilterOption(seoKey)

    sealed class Price(seoKey: String?, name: String?, val label: String?, val accessibilityLabel: String?, val price: Float?) : ProductListFilterOption(seoKey, name) {

        /**
         * Lower and Upper differ only in the setting keys and fallback texts they give for label
         * and accessibilityLabel.
         */
        class Lower(seoKey: String?, name: String?, price: Float?) :
            Price(
                seoKey,
                name,
                NNSettingsString("ProductListFiltersPriceMinLabel", "Min"),
                NNSettingsString("A11yProductListFiltersPriceMinLabel", "Minimum Price"),
                price
            )

        class Upper(seoKey: String?, name: String?, price: Float?) :
            Price(
                seoKey,
                name,
                NNSettingsString("ProductListFiltersPriceMaxLabel", "Max"),
                NNSettingsString("A11yProductListFiltersPriceMaxLabel", "Maximum price"),
                price
            )
    }

}
