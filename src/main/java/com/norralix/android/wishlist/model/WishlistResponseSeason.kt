/*
 * Holds a season name from JSON and parcels it as a single string; Parcel's writeString and
 * readString carry null themselves, so no presence marker is needed.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseSeason(@JsonProperty("name") val name: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<WishlistResponseSeason> {
        override fun createFromParcel(parcel: Parcel): WishlistResponseSeason {
            // Reads back the one string that writeToParcel wrote, so the two methods must stay in
            // step if fields are added.
            return WishlistResponseSeason(parcel.readString())
        }

        override fun newArray(size: Int): Array<WishlistResponseSeason?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishlistResponseSeason> = Creator()
    }
}
