/*
 * Wraps an order's display-ready total string from JSON, and writes it to a Parcel as one nullable
 * string that is read straight back.
 */
package com.norralix.android.orders.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class OrderGrandTotal(
    @param:JsonProperty("formattedValue") @field:JsonProperty("formattedValue") val formattedValue: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null value round-trips as null, and Order.getOrderValue then turns it into an empty
        // string.
        dest.writeString(formattedValue)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OrderGrandTotal> {
        override fun createFromParcel(parcel: Parcel) = OrderGrandTotal(parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<OrderGrandTotal>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderGrandTotal> = Creator()
    }
}
