/*
 * Represents one product tile in a list, read from JSON by Jackson and made Parcelable.
 * writeToParcel writes the eight strings in declaration order, followed by the colour flag as an
 * int. createFromParcel reads them back by position in that same order.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ListItemImage(
    @JsonProperty("title") val title: String,
    @JsonProperty("action") val action: String,
    @JsonProperty("imageURL") val imageUrl: String? = null,
    @JsonProperty("productId") val productId: String? = null,
    @JsonProperty("productListId") var partNumber: String? = null,
    @JsonProperty("subtitle") val description: String,
    @JsonProperty("price") val price: String,
    @JsonProperty("productFlag") val flag: String? = null,
    @JsonProperty("multiColour") val hasMoreColours: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(action)
            writeString(imageUrl)
            writeString(productId)
            writeString(partNumber)
            writeString(description)
            writeString(price)
            writeString(flag)
            // Parcel has no boolean writer here, so the flag is stored as 1 or 0.
            writeInt(if (hasMoreColours) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ListItemImage> {
        override fun createFromParcel(parcel: Parcel): ListItemImage = with(parcel) {
            // The arguments are positional and must follow the write order. The !! reads cover
            // title, action, description and price, and they throw if a null string is read.
            ListItemImage(readString()!!, readString()!!, readString(), readString(), readString(), readString()!!, readString()!!, readString(), readInt() != 0)
        }

        override fun newArray(size: Int): Array<ListItemImage?> {
            return arrayOfNulls(size)
        }
    }
}
