/*
 * Represents one choice inside a filter, with a name, optional count, key, selection flag and leaf
 * flag, and moves it to and from a Parcel. Each nullable field is preceded by a presence int.
 * Reading has to follow writing exactly, because a filter reads its options back-to-back from the
 * same parcel and any offset would shift every option that follows.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListResponseFilterOption(
    @JsonProperty("name") val name: String?,
    @JsonProperty("count") val count: Int? = null,
    @JsonProperty("seoKey") val seoKey: String? = null,
    @JsonProperty("selected") val selected: Boolean? = false,
    @JsonProperty("leaf") val isLeafNode: Boolean? = false
) : Parcelable {

    /**
     * The leaf flag condition is written the other way round but reads the same layout: a nonzero
     * presence int, then a value int where nonzero means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A nullable value is written as 0 when null, else as 1 followed by the value
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        parcel.writeString(seoKey)
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        }
        // As the last field, a null leaf flag ends the record after a single 0, while false is
        // stored as 1, 0.
        if (isLeafNode == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(if (isLeafNode) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListResponseFilterOption> {
        override fun createFromParcel(parcel: Parcel): ProductListResponseFilterOption {
            return ProductListResponseFilterOption(parcel)
        }

        override fun newArray(size: Int): Array<ProductListResponseFilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
