/*
 * Holds one product from a stock notification. Jackson fills the part number, product id and SKU
 * list from JSON, while the image URL, brand and name stay mutable and default to empty. Parceling
 * writes all six fields in a fixed order.
 */
package com.norralix.android.lantatec.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/** A product in a [StockNotificationResponse]. */
data class StockNotificationProduct(
    @JsonProperty("partNumber") val partNumber: String,
    @JsonProperty("productId") val productId: String,
    @JsonProperty("skus") val skus: List<String> = arrayListOf(),
    var imageUrl: String = "",
    var brand: String = "",
    var name: String = ""
) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them, since a Parcel has no
     * field names. Each !! throws if a null was read back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(partNumber)
        parcel.writeString(productId)
        parcel.writeStringList(skus)
        parcel.writeString(imageUrl)
        parcel.writeString(brand)
        parcel.writeString(name)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StockNotificationProduct> {
        override fun createFromParcel(parcel: Parcel) = StockNotificationProduct(parcel)

        override fun newArray(size: Int): Array<StockNotificationProduct?> = arrayOfNulls(size)
    }
}
