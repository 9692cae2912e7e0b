/*
 * Defines a Room entity stored in the "tickets" table, holding one order's details as nullable
 * strings, two flags that default to false, and the data of the store the order belongs to.
 */
package com.norralix.android.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room assigns the id on insert while it is left at 0, so new rows are built without one.
 */
@Entity(tableName = "tickets")
data class TicketDatabaseItem(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,

    val orderNumber: String?,
    val orderValue: String?,
    val orderDeliveryAddress: String?,
    val orderDeliveryDate: String?,
    val orderDate: String?,
    val orderItems: String?,
    val orderAction: String?,
    val orderStatus: String?,
    val hexColour: String?,
    val orderFlag: Boolean = false,
    val active: Boolean = false,

    //Store data
    val storeId: String?,
    val storeImage: String?,
    val storeName: String?,
    val expiryDate: String?
)
