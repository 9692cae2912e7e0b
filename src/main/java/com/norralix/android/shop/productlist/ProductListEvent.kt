/*
 * Lists the inputs a product list can receive: fetching, per-product tracking and navigation,
 * action strings, wishlist icon clicks and the filter sheet's visibility.
 */
package com.norralix.android.shop.productlist

import android.content.Context
import com.norralix.android.shop.productlist.model.ProductListResponseProduct

sealed interface ProductListEvent {

    data object FetchProductList : ProductListEvent

    /**
     * visible flags whether the product is shown; index and the nullable promoMessage travel with
     * it.
     */
    data class ProductListTrackingCallback(
        val product: ProductListResponseProduct,
        val index: Int,
        val promoMessage: String?,
        val visible: Boolean
    ) : ProductListEvent

    data class GoToProduct(
        val product: ProductListResponseProduct,
        val index: Int,
        val promoMessage: String?
    ) : ProductListEvent

    data class ActionCallback(val action: String) : ProductListEvent

    /**
     * Holds an Android Context, so keeping this event alive keeps that Context reachable.
     */
    data class WishlistIconClicked(
        val product: ProductListResponseProduct,
        val imageUrl: String?,
        val context: Context
    ) : ProductListEvent

    /**
     * Carries the wanted visibility as showFilters instead of flipping the current one.
     */
    data class ToggleFiltersBottomSheet(val showFilters: Boolean) : ProductListEvent
}
