/*
 * Groups a titled list of ListItemImage entries from JSON and makes it Parcelable. The items are
 * written inline: a count comes first, then each item calls its own writeToParcel.
 * createFromParcel reads the count and rebuilds each item through ListItemImage.createFromParcel,
 * so the field orders of both classes must stay in step.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ListItemResponse(
    @JsonProperty("title") val title: String,
    @JsonProperty("list") val items: List<ListItemImage> = emptyList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            // Size, then each item without a null marker
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<ListItemResponse> {
        override fun createFromParcel(parcel: Parcel): ListItemResponse = with(parcel) {
            val title = readString()!!
            val size = readInt()
            // The list is presized from the count. An empty list writes 0 and reads back as an
            // empty list.
            val items = ArrayList<ListItemImage>(size)
            for (i in 0 until size) {
                items.add(ListItemImage.createFromParcel(this))
            }
            ListItemResponse(title, items)
        }

        override fun newArray(size: Int): Array<ListItemResponse?> {
            return arrayOfNulls(size)
        }
    }
}
