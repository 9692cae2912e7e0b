/*
 * Holds an optional season name from the JSON key name and parcels it as one string. Parcel's
 * writeString and readString carry null themselves, so no presence flag is written.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 *
 * <h1>Maps season details of a product</h1>
 * <i>GraphQL response model</i>
 * @property name [String] the season name
 *
 */
@Keep
data class ProductListResponseSeason(@JsonProperty("name") val name: String?) : Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListResponseSeason> {

            // Reads back the single string that writeToParcel wrote, so both sides must keep the
            // same fields in the same order.
            override fun createFromParcel(parcel: Parcel) = ProductListResponseSeason(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ProductListResponseSeason?>(size)
        }
    }
}
