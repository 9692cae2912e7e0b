/*
 * Names a product by part number, with an optional SKU defaulting to null.
 */
package com.norralix.android.wishlist.model

data class WishlistBaseProduct(
    val partNumber: String,
    val sku: String? = null
)
