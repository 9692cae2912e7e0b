package com.norralix.android.shop.recentlyviewed.model

import app.session.DisplayFlagManager
import com.norralix.android.database.models.RecentlyViewedDatabaseItem

/**
 * Represents a recently viewed item in the Recently Viewed list.
 *
 *
 * @property hasMoreColours `true` if there are more colours available for this item, otherwise `false`.
 */
data class RecentlyViewedItem(
    val sku: String?,
    val partNumber: String?,
    val brand: String?,
    val subBrand: String?,

    val imageId: String?,
    val name: String?,

    val price: String?,
    val wasPrice: String?,
    val wasWasPrice: String?,
    private val _displayFlag: String?,
    val hasMoreColours: Boolean = false
) {

    /**
     * Builds an item from a stored row. Arguments are positional and mostly String?, so reordering
     * the primary constructor's parameters would silently mis-map fields. The raw display flag is
     * passed so that suppression is re-checked on construction.
     */
    constructor(databaseItem: RecentlyViewedDatabaseItem) : this(
        databaseItem.sku,
        databaseItem.partNumber,
        databaseItem.brand,
        databaseItem.subBrand,
        databaseItem.imageId,
        databaseItem.name,
        databaseItem.price,
        databaseItem.wasPrice,
        databaseItem.wasWasPrice,
        databaseItem.displayFlag,
        databaseItem.hasMoreColours,
    )

    /** The display flag label, or `null` if there is none or it is suppressed. */
    val displayFlag: String? = _displayFlag?.takeIf { !DisplayFlagManager.isDisplayFlagSuppressed(it) }
}
