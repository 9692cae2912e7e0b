/*
 * Jackson reads this brand info from JSON, and it is made Parcelable by hand so it can be passed
 * through Android parcels, with only the name string written.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListResponseBrandInfo(
    @JsonProperty("name") val name: String?) : Parcelable {

    override fun describeContents(): Int { return 0 }
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeString(name) }
    companion object { @JvmField val CREATOR: Parcelable.Creator<ProductListResponseBrandInfo> = object : Parcelable.Creator<ProductListResponseBrandInfo> {
        // Reads back the single string that writeToParcel wrote; a null name round-trips because
        // Parcel strings may be null.
        override fun createFromParcel(parcel: Parcel) = ProductListResponseBrandInfo(parcel.readString())
        override fun newArray(size: Int): Array<ProductListResponseBrandInfo?> { return arrayOfNulls(size) }
    } }
}
