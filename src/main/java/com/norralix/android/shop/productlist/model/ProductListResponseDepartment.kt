/*
 * Jackson reads this department from JSON, and it is made Parcelable by hand, writing a nullable
 * id and then the name in a fixed order that CREATOR reads back the same way.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListResponseDepartment(
    @JsonProperty("id") val id: Int?,
    @JsonProperty("name") val name: String?) : Parcelable {

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag first, then the value when present
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // The name comes after the id ints, so a reader must consume the flag and any id first.
        dest.writeString(name)
    }
    companion object { @JvmField val CREATOR: Parcelable.Creator<ProductListResponseDepartment> = object : Parcelable.Creator<ProductListResponseDepartment> {
        // Reads in write order: a flag of 0 gives a null id without reading another int, and
        // otherwise the next int is the id; e.g. id 7 is written as 1 then 7, and a null id as
        // just 0.
        override fun createFromParcel(parcel: Parcel) = ProductListResponseDepartment(if (parcel.readInt()==0) null else parcel.readInt(), parcel.readString())
        override fun newArray(size: Int): Array<ProductListResponseDepartment?> { return arrayOfNulls(size) }
    } }
}
