/*
 * Carries a review count read from JSON and writes it to an Android Parcel behind a presence
 * marker, so a null count survives a round trip.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseRating(@JsonProperty("totalReviews") val totalReviews: Int?) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes 0 for null, or 1 followed by the count; createFromParcel must read in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (totalReviews == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(totalReviews)
        }
    }

    class Creator : Parcelable.Creator<WishlistResponseRating> {
        override fun createFromParcel(parcel: Parcel): WishlistResponseRating {
            // The marker is read first, and a nonzero marker makes the second readInt the count,
            // so [1, 12] gives 12 and [0] gives null.
            return WishlistResponseRating(if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<WishlistResponseRating?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishlistResponseRating> = Creator()
    }
}
