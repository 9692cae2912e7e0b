/*
 * Names which bottom sheet the product list can show: the filter sheet, or a wishlist sheet for
 * one product.
 */
package com.norralix.android.shop.productlist

import com.norralix.android.shop.productlist.model.ProductListResponseProduct

sealed interface ProductListBottomSheet {

    data object ProductListFilterBottomSheet : ProductListBottomSheet

    /**
     * imageUrl is nullable, so the sheet may get no image.
     */
    data class ProductListWishlistBottomSheet(
        val product: ProductListResponseProduct,
        val imageUrl: String?
    ) : ProductListBottomSheet
}
