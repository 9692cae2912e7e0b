/*
 * Wraps the product list from the JSON "data" field. It parcels the list as a count followed by
 * each product's fields.
 */
package com.norralix.android.lantatec.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/** Response holding a list of stock notification products. */
data class StockNotificationResponse(
    @JsonProperty("data") val data: List<StockNotificationProduct> = arrayListOf()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        mutableListOf<StockNotificationProduct>().apply {
            // The count written first sets how many product records follow. For example, 2 means
            // two records are read in turn.
            val dataSize = parcel.readInt()
            repeat(dataSize) {
                add(StockNotificationProduct.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        // Products are written inline with no per-item marker, which matches the direct
        // createFromParcel calls in the constructor.
        data.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StockNotificationResponse> {
        override fun createFromParcel(parcel: Parcel) = StockNotificationResponse(parcel)

        override fun newArray(size: Int): Array<StockNotificationResponse?> = arrayOfNulls(size)
    }
}
