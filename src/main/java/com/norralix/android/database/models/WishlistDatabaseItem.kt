/*
 * Room row in the wishlist_item table for one part number, with optional sku, colour and size.
 */
package com.norralix.android.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert.
 */
@Entity(tableName = "wishlist_item")
data class WishlistDatabaseItem(

    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val partNumber: String,
    val sku: String? = null,
    val colour: String? = null,
    val size: String? = null,
)
