/*
 * Models a JSON reply with a single success flag that Jackson fills from the "success" key, and
 * makes it a Parcelable that stores the flag as one int.
 */
package com.norralix.android.lantatec.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/** Stock notification response with a success flag. */
data class LantaTecResponse(
    @JsonProperty("success") val success: Boolean
) : Parcelable {

    /**
     * Any nonzero int reads back as true, so the 1 or 0 written below round-trips.
     */
    private constructor(parcel: Parcel) : this(parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LantaTecResponse> {
        override fun createFromParcel(parcel: Parcel) = LantaTecResponse(parcel)

        override fun newArray(size: Int): Array<LantaTecResponse?> = arrayOfNulls(size)
    }
}
