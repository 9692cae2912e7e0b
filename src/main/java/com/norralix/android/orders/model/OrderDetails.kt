/*
 * Holds an order's delivery dates from JSON and writes them to a Parcel as two strings in field
 * order, reading them back in that same order. deliveryDate may be null, while deliveryDateApp
 * defaults to an empty string and must not be null.
 */
package com.norralix.android.orders.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class OrderDetails(
    @param:JsonProperty("deliveryDate") @field:JsonProperty("deliveryDate") val deliveryDate: String? = null,
    @param:JsonProperty("deliveryDateApp") @field:JsonProperty("deliveryDateApp") val deliveryDateApp: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(deliveryDate)
            writeString(deliveryDateApp)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OrderDetails> {
        override fun createFromParcel(parcel: Parcel) = OrderDetails(
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<OrderDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetails> = Creator()
    }
}
