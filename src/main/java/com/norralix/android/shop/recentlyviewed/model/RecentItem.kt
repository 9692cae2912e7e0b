/*
 * Holds the display fields of one recently viewed product, built from a database row through the
 * secondary constructor; all fields are nullable except hasMoreColours, which defaults to false.
 */
package com.norralix.android.shop.recentlyviewed.model

import com.norralix.android.database.models.RecentlyViewedDatabaseItem

/** Reference data class that holds the data for each [RecentlyViewedDatabaseItem] to process */
data class RecentItem (
    val sku: String?,
    val partNumber: String?,
    val title: String?,
    val imageId: String?,
    val description: String?,
    val price: String?,
    val wasPrice: String?,
    val wasWasprice: String?,
    val flag: String?,
    val projectEarthFlag: String?,
    val hasMoreColours: Boolean = false
) {
    /**
     * Some fields change name on the way: the row's brand becomes title, its name becomes
     * description, and displayFlag becomes flag.
     */
    constructor(databaseItem: RecentlyViewedDatabaseItem) : this (
        databaseItem.sku,
        databaseItem.partNumber,
        databaseItem.brand,
        databaseItem.imageId,
        databaseItem.name,
        databaseItem.price,
        databaseItem.wasPrice,
        databaseItem.wasWasPrice,
        databaseItem.displayFlag,
        databaseItem.projectEarthFlag,
        databaseItem.hasMoreColours
    )
}
