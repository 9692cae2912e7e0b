/*
 * Room entity for the active_orders table, keyed by orderNumber; only orderStatus is also
 * required, and all other amounts and dates are nullable strings.
 */
package com.norralix.android.database.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "active_orders")
data class ActiveOrderDatabaseItem(

    @PrimaryKey
    val orderNumber: String,

    val orderStatus: String,
    val orderSubTotal: String?,
    val orderTotal: String?,
    val deliveryCost: String?,
    val orderDiscount: String?,
    val deliveryDate: String?,
    val orderSalesTax: String?,
    val orderImportDuties: String?

)
