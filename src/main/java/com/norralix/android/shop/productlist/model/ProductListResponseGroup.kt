/*
 * Holds a group id and name decoded from JSON and passes it between Android components as a
 * Parcelable, with the same layout as the division model. Writing and reading must keep the same
 * field order, since the parcel stores only values.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/** A group, given by its id and name. */
data class ProductListResponseGroup(
    @JsonProperty("id") val id: Int?,
    @JsonProperty("name") val name: String?
) : Parcelable {

    /**
     * The id is read only after a nonzero presence int, so id 5 is read back from 1, 5, and the
     * name string comes next.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable value is written as 0 when null, else as 1 followed by the value
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListResponseGroup> {
        override fun createFromParcel(parcel: Parcel): ProductListResponseGroup {
            return ProductListResponseGroup(parcel)
        }

        override fun newArray(size: Int): Array<ProductListResponseGroup?> {
            return arrayOfNulls(size)
        }
    }

}
