/*
 * Holds one facet entry: a name, its selected values and an operator. The entry is written to and
 * read from a Parcel in the order name, values, operator.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON properties are skipped, and "stability" is always ignored; operator is "OR" when
 * the constructor is called without it.
 */
@JsonIgnoreProperties(ignoreUnknown = true, value = ["stability"])
data class ProductListFacetEntry(
    val name: String,
    val values: List<String>,
    val operator: String = "OR"
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Written as a string list so createStringArrayList can read it back on the other side.
        dest.writeStringList(values)
        dest.writeString(operator)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListFacetEntry> {
            // Each !! throws if the parcel held null at that position, so all three fields must
            // have been written non-null.
            override fun createFromParcel(parcel: Parcel) = ProductListFacetEntry(
                name = parcel.readString()!!,
                values = parcel.createStringArrayList()!!,
                operator = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ProductListFacetEntry>(size)
        }
    }
}
