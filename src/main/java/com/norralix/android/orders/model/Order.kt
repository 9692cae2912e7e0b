/*
 * Holds one order as read from JSON and passes it between Android components as a Parcelable.
 * Jackson maps the JSON keys orderId and placedDate onto orderNumber and orderDate. writeToParcel
 * and Creator.createFromParcel must read and write the same fields in the same order, because a
 * parcel carries no field names. Nested values are written by their own writeToParcel. Each
 * nullable field is preceded by an int flag, 1 for present and 0 for null.
 */
package com.norralix.android.orders.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.parcelableCreator

data class Order(
    @param:JsonProperty("orderId") @field:JsonProperty("orderId") val orderNumber: String = "",
    @param:JsonProperty("placedDate") @field:JsonProperty("placedDate") val orderDate: String,
    @param:JsonProperty("shippingAddress") @field:JsonProperty("shippingAddress") val shippingAddress: OrderShippingAddress,
    @param:JsonProperty("grandTotal") @field:JsonProperty("grandTotal") val grandTotal: OrderGrandTotal?,
    @param:JsonProperty("orderStatus") @field:JsonProperty("orderStatus") val orderStatus: OrderStatus,
    @param:JsonProperty("dataLayer") @field:JsonProperty("dataLayer") val dataLayer: Map<String, String>? = null
) : Parcelable {

    /**
     * Returns an empty string when grandTotal is null or its formattedValue is null.
     */
    fun getOrderValue(): String {
        return grandTotal?.formattedValue.orEmpty()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderNumber)
        dest.writeString(orderDate)
        shippingAddress.writeToParcel(dest, flags)
        // A flag of 1 is followed by the total's own fields, and a flag of 0 stands alone.
        grandTotal?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        orderStatus.writeToParcel(dest, flags)
        // Lays the map out as the flag, then the entry count, then the key and value of each entry
        // in turn; for example {"a": "b"} becomes 1, 1, "a", "b", and an empty map becomes 1, 0.
        dataLayer?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for ((key, value) in it) {
                dest.writeString(key)
                dest.writeString(value)
            }
        } ?: dest.writeInt(0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Order> {
        /**
         * Reads in exactly the order writeToParcel wrote; the first two strings are unwrapped with
         * !!, so a null read there throws.
         */
        override fun createFromParcel(parcel: Parcel) = Order(
            parcel.readString()!!,
            parcel.readString()!!,
            parcelableCreator<OrderShippingAddress>().createFromParcel(parcel),
            parcel.readInt().takeIf { it != 0 }
                ?.let { OrderGrandTotal.CREATOR.createFromParcel(parcel) },
            parcelableCreator<OrderStatus>().createFromParcel(parcel),
            parcel.readInt().takeIf { it != 0 }?.let {
                // Presizes the map to the count that was written, so no resize happens while it is
                // filled.
                val mapSize = parcel.readInt()
                // entries are restored exactly as written, nulls included
                val map = LinkedHashMap<String?, String?>(mapSize)
                repeat(mapSize) {
                    val key = parcel.readString()
                    map[key] = parcel.readString()
                }
                @Suppress("UNCHECKED_CAST")
                (map as Map<String, String>)
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<Order>(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android's Parcelable machinery looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()
    }
}
