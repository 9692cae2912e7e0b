/*
 * Wraps a titled list of recommendation items and parcels it as the title, then the item count,
 * then each item's own parcel record back to back. Creator reads them in the same order and
 * delegates each item to the item class's CREATOR.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class YouMayAlsoLikeResponse(
    @JsonProperty("title") val title: String,
    @JsonProperty("list") val items: List<YouMayAlsoLikeItem> = listOf()
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The count tells the reader how many item records follow; with two items the parcel holds
        // title, 2, item, item.
        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<YouMayAlsoLikeResponse> {
        override fun createFromParcel(source: Parcel): YouMayAlsoLikeResponse {
            val title = source.readString()!!
            val size = source.readInt()
            val list = ArrayList<YouMayAlsoLikeItem>(size)
            repeat(size) {
                list.add(YouMayAlsoLikeItem.CREATOR.createFromParcel(source))
            }
            return YouMayAlsoLikeResponse(title, list)
        }
        override fun newArray(size: Int) = arrayOfNulls<YouMayAlsoLikeResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YouMayAlsoLikeResponse> = Creator()
    }

}
