/*
 * Holds one product line of an order from JSON: size, description, colour, quantity, price and
 * productId, all kept as strings. It writes them to a Parcel in declaration order, and its Creator
 * reads them back in that same order.
 */
package com.norralix.android.orders.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class OrderProductDetails(
    @param:JsonProperty("size") @field:JsonProperty("size") val size: String?,
    @param:JsonProperty("description") @field:JsonProperty("description") val description: String?,
    @param:JsonProperty("colour") @field:JsonProperty("colour") val colour: String?,
    @param:JsonProperty("quantity") @field:JsonProperty("quantity") val quantity: String?,
    @param:JsonProperty("price") @field:JsonProperty("price") val price: String?,
    @param:JsonProperty("productId") @field:JsonProperty("productId") val productId: String
) : Parcelable {

    /**
     * The order of these writes must match the order of the reads in createFromParcel, and the
     * five nullable fields pass null through unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(size)
            writeString(description)
            writeString(colour)
            writeString(quantity)
            writeString(price)
            writeString(productId)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<OrderProductDetails> {
        override fun createFromParcel(parcel: Parcel) = OrderProductDetails(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<OrderProductDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderProductDetails> = Creator()
    }
}
