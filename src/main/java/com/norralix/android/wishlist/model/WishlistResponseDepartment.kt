/*
 * Department id and name, bound from JSON and made Parcelable; the writer and the reader must keep
 * the same field order.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseDepartment(@JsonProperty("id") val id: Int?,
                                      @JsonProperty("name") val name: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id writes only flag 0, while a present id writes flag 1 and then the id, because
        // writeInt cannot take null.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<WishlistResponseDepartment> {
        /**
         * Arguments are evaluated left to right, so the flag is read before the id, and the id
         * before the name.
         */
        override fun createFromParcel(parcel: Parcel): WishlistResponseDepartment {
            return WishlistResponseDepartment(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WishlistResponseDepartment?> {
            return arrayOfNulls(size)
        }
    }
}
