/*
 * Holds display state and a click action for one selectable variant row.
 */
package com.norralix.android.wishlist.model

data class WishlistMultiVariantListItem(
    val isSelected: Boolean,
    val imageUrl: String = "",
    val label: String,
    val stockCount: Int,
    val isOOS: Boolean,
    val clickCallback: () -> Unit
)
