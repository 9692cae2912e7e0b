/*
 * Holds a division id and name read from JSON and carries it between Android components as a
 * Parcelable. A Parcel stores bare values with no field names, so the parcel constructor must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/** A division, given by its id and name. */
data class ProductListResponseDivision(
    @JsonProperty("id") val id: Int?,
    @JsonProperty("name") val name: String?
) : Parcelable {

    /**
     * Reads the presence int first and the id only when it is nonzero, then the name; for id 42
     * the parcel holds 1, 42 and the name, and for a null id it holds 0 and the name.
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

    companion object CREATOR : Parcelable.Creator<ProductListResponseDivision> {
        override fun createFromParcel(parcel: Parcel): ProductListResponseDivision {
            return ProductListResponseDivision(parcel)
        }

        override fun newArray(size: Int): Array<ProductListResponseDivision?> {
            return arrayOfNulls(size)
        }
    }
}
