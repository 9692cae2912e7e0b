/*
 * Holds a nullable review count that Jackson fills from the totalReviews key and that Android
 * passes through a Parcel. writeToParcel and CREATOR mirror each other, flag first and then the
 * value, so both must change together.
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
 * @property totalReviews [Int] the number of reviews associated to the product
 *
 */
@Keep
data class ProductListResponseRating(@JsonProperty("totalReviews") val totalReviews: Int?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Null writes only 0, while a count of 12 writes 1 and then 12, so a real zero still reads
        // back as 0 and not null.
        if(totalReviews == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(totalReviews)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListResponseRating> {
            override fun createFromParcel(parcel: Parcel): ProductListResponseRating {
                return ProductListResponseRating(if(parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductListResponseRating>(size)
        }
    }
}
