/*
 * Holds the display text of a wishlist personalisation, bound by Jackson, and makes it Parcelable
 * so Android can pass it through a Parcel.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponsePersonalisation(
    @JsonProperty("displayText") val displayText: String?
) : Parcelable {
    /**
     * Reads fields in the same order that writeToParcel writes them, so a null text comes back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayText)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks for this static CREATOR when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WishlistResponsePersonalisation> {
        override fun createFromParcel(parcel: Parcel): WishlistResponsePersonalisation {
            return WishlistResponsePersonalisation(parcel)
        }

        override fun newArray(size: Int): Array<WishlistResponsePersonalisation?> {
            return arrayOfNulls(size)
        }
    }
}
