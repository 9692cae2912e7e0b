/*
 * Groups one colour's name, images, swatch and variants, and works out its stock figures from the
 * variants once, at construction.
 */
package com.norralix.android.wishlist.model

import app.util2.orZero

data class WishlistColour(val name: String?,
                          val imageUrl: String?,
                          val imageList: List<String>,
                          val swatch: String?,
                          val variants: List<WishlistResponseVariant>
) {

    val variantStockCount: Int = variants.sumBy { it.availableQuantity.orZero() }.orZero()
    /**
     * An empty variant list counts as completely out of stock.
     */
    val isCompletelyOutOfStock: Boolean = variants.none { it.inStock }

}
