/*
 * Carries one optional display text from the response JSON and parcels it as a single string, so
 * it needs no presence flag. The parcel constructor reads back exactly that one string.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListResponsePersonalisation(
    @JsonProperty("displayText") val displayText: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The creator rebuilds the object from a parcel through the secondary constructor and makes
     * typed arrays whose slots all start as null.
     */
    companion object CREATOR : Parcelable.Creator<ProductListResponsePersonalisation> {
        override fun createFromParcel(parcel: Parcel): ProductListResponsePersonalisation {
            return ProductListResponsePersonalisation(parcel)
        }

        override fun newArray(size: Int): Array<ProductListResponsePersonalisation?> {
            return arrayOfNulls(size)
        }
    }
}
