/*
 * Room entity for the active_order_products table, holding one product line of an active order as
 * strings, keyed by key and linked to active_orders through orderNumber.
 */
package com.norralix.android.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting an order row also deletes its product rows, and the orderNumber index serves that
 * lookup; a null orderNumber is not checked against any order.
 */
@Entity(tableName = "active_order_products",
    foreignKeys = [(ForeignKey(
        entity = ActiveOrderDatabaseItem::class,
        parentColumns = arrayOf("orderNumber"),
        childColumns = arrayOf("orderNumber"),
        onDelete = ForeignKey.CASCADE
    ))],
    indices = [Index(value = ["orderNumber"])]
)
data class ActiveOrderProductDetailsDatabaseItem(

    @PrimaryKey
    val key: String,

    val orderNumber: String?,
    val brandName: String?,
    val size: String?,
    val description: String?,
    val colour: String?,
    val imageUrl: String?,
    val price: String?,
    val id: String?,
    val quantity: String?,
    val importDuties: String?,
    val salesTax: String?

)
