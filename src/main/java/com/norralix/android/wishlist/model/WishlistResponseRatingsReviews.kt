/*
 * Wraps an optional rating and parcels it by placing the rating's own parcel data right after a
 * presence marker, so both levels share one Parcel.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseRatingsReviews(@JsonProperty("rating") val rating: WishlistResponseRating?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (rating == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The rating writes its marker and count inline into the same parcel, so the reader
            // must pass that parcel on to the rating's CREATOR.
            rating.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<WishlistResponseRatingsReviews> {
        override fun createFromParcel(parcel: Parcel): WishlistResponseRatingsReviews {
            // A layout of [1, 1, 5] decodes to a rating with 5 reviews, while [0] gives a null
            // rating and consumes only one int.
            return WishlistResponseRatingsReviews(if (parcel.readInt() == 0) null else WishlistResponseRating.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<WishlistResponseRatingsReviews?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishlistResponseRatingsReviews> = Creator()
    }
}
