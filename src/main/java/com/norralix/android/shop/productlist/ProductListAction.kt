/*
 * Defines the closed set of product list actions, so a when over them can be exhaustive without an
 * else branch.
 */
package com.norralix.android.shop.productlist

import com.norralix.android.shop.productlist.model.ProductListResponseProduct

sealed interface ProductListAction {

    /**
     * finish defaults to false, so a plain Error() asks for no finish.
     */
    data class Error(val finish: Boolean = false) : ProductListAction

    data class SendToPDP(val product: ProductListResponseProduct) : ProductListAction

    data class TrackView(val dataLayer: Map<String, Any>) : ProductListAction

    /**
     * Has no data, so one shared instance serves every use.
     */
    data object ScrollToStart : ProductListAction

    data class PerformAction(val action: String) : ProductListAction
}
