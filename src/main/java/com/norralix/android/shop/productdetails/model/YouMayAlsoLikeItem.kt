/*
 * A recommended product mapped from JSON and made Parcelable by hand. writeToParcel writes the
 * eight constructor values in order, and Creator passes them back to the constructor in that same
 * order. Name and subBrand are rebuilt from the subtitle on every construction, so only the raw
 * subtitle is parcelled.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import app.session.AppUtils

data class YouMayAlsoLikeItem(
    @JsonProperty("title") val brand: String,
    @JsonProperty("action") val action: String,
    @JsonProperty("imageURL") val imageUrl: String? = null,
    @JsonProperty("productId") val partNumber: String? = null,
    @JsonProperty("subtitle") private val _subtitle: String,
    @JsonProperty("price") val price: String,
    @JsonProperty("productFlag") val flag: String? = null,
    @JsonProperty("multiColour") val hasMoreColours: Boolean = false
): Parcelable {

    // Product name and sub-brand parsed out of the subtitle
    private val _splitName = AppUtils.getProductNameSubBrand(_subtitle)
    val name = _splitName.first
    val subBrand = _splitName.second

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand)
        parcel.writeString(action)
        parcel.writeString(imageUrl)
        parcel.writeString(partNumber)
        parcel.writeString(_subtitle)
        parcel.writeString(price)
        parcel.writeString(flag)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (hasMoreColours) 1 else 0)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<YouMayAlsoLikeItem> {
        /**
         * The non-null assertions on brand, action, subtitle and price throw if those slots were
         * written as null.
         */
        override fun createFromParcel(source: Parcel) = YouMayAlsoLikeItem(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<YouMayAlsoLikeItem>(size)
    }

    companion object {
        /**
         * Exposed as a plain static field, the form Android looks up when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<YouMayAlsoLikeItem> = Creator()
    }

}
