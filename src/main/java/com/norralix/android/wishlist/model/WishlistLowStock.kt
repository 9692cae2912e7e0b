/*
 * Carries a wishlist title and three lists of product ids (all, low-in-stock and on-sale). Jackson
 * binds these fields from JSON keys of the same names, and Parcelable lets the object travel in a
 * Parcel. writeToParcel and the Parcel constructor must handle the four fields in the same order,
 * because a Parcel is read back by position.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistLowStock(
    @JsonProperty(value = "productIds") val productIds: ArrayList<String>? = arrayListOf(),
    @JsonProperty(value = "title") val title: String? = "",
    @JsonProperty(value = "lowInStockIds") val lowInStockIds: ArrayList<String>? = arrayListOf(),
    @JsonProperty(value = "onSaleIds") val onSaleIds: ArrayList<String>? = arrayListOf(),
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a list written as null
     * comes back as null rather than as the empty default.
     */
    constructor(source: Parcel) : this(
        source.createStringArrayList(),
        source.readString(),
        source.createStringArrayList(),
        source.createStringArrayList()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(productIds)
        dest.writeString(title)
        dest.writeStringList(lowInStockIds)
        dest.writeStringList(onSaleIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishlistLowStock> = object : Parcelable.Creator<WishlistLowStock> {
            override fun createFromParcel(source: Parcel): WishlistLowStock {
                return WishlistLowStock(source)
            }

            override fun newArray(size: Int): Array<WishlistLowStock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
