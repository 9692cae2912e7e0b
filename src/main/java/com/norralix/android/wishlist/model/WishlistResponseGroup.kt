/*
 * Group id and name, bound from JSON and made Parcelable, with writing and reading done in
 * matching order.
 */
package com.norralix.android.wishlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseGroup(@JsonProperty("id") val id: Int?,
                                 @JsonProperty("name") val name: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, id 7 writes 1 and then 7, while a null id writes just 0; the name follows
        // in both cases.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<WishlistResponseGroup> {
        override fun createFromParcel(parcel: Parcel): WishlistResponseGroup {
            // Reads the flag, reads the id only when the flag is nonzero, and then reads the name.
            return WishlistResponseGroup(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WishlistResponseGroup?> {
            return arrayOfNulls(size)
        }
    }
}
