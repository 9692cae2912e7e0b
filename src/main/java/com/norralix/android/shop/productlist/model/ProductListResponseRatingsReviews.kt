/*
 * Wraps an optional rating and parcels it by nesting. writeToParcel writes a presence flag and
 * then lets the rating write itself into the same Parcel. createFromParcel reads the flag and
 * hands the Parcel, at its current position, to the rating's CREATOR.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 *
 * <h1>Maps product rating details</h1>
 * <i>GraphQL response model</i>
 * @property rating [ProductListResponseRating] maps product rating details
 *
 */
@Keep
data class ProductListResponseRatingsReviews(@JsonProperty("rating") val rating: ProductListResponseRating?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // With a rating of 12 reviews the Parcel holds 1, 1, 12; with no rating it holds only 0.
        if(rating == null) dest.writeInt(0) else {
            dest.writeInt(1)
            rating.writeToParcel(dest, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListResponseRatingsReviews> {
            override fun createFromParcel(parcel: Parcel): ProductListResponseRatingsReviews {
                return ProductListResponseRatingsReviews(if(parcel.readInt() == 0) null else ProductListResponseRating.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductListResponseRatingsReviews>(size)
        }
    }
}
