/*
 * Division id and name, bound from JSON and made Parcelable; the write side and the read side must
 * keep one field order.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseDivision(@JsonProperty("id") val id: Int?,
                                    @JsonProperty("name") val name: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only flag 0; otherwise it writes flag 1 and then the id, because
        // writeInt takes no null.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<WishlistResponseDivision> {
        /**
         * Left-to-right argument order reads the flag first, then the id, then the name.
         */
        override fun createFromParcel(parcel: Parcel): WishlistResponseDivision {
            return WishlistResponseDivision(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WishlistResponseDivision?> {
            return arrayOfNulls(size)
        }
    }
}
