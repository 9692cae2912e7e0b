/*
 * Holds one breadcrumb, a name and a seo value, deserialised from JSON and carried through a
 * Parcel as two strings written and read in the same order.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListBreadcrumb(
    @JsonProperty("name") val name: String?,
    @JsonProperty("seo") val seo: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(seo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListBreadcrumb> {
            // Reads name and then seo, mirroring writeToParcel; either may come back null.
            override fun createFromParcel(parcel: Parcel) = ProductListBreadcrumb(
                name = parcel.readString(),
                seo = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ProductListBreadcrumb?>(size)
        }
    }
}
