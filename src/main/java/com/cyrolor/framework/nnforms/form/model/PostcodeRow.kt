/*
 * PostcodeRow is one postcode lookup entry with a Value and a Label from JSON, and both may be
 * null. It parcels as two strings, value then label, and Creator reads them back in that order.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class PostcodeRow constructor(
        @JsonProperty("Value") var value : String? = null,
        @JsonProperty("Label") val label: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostcodeRow> = Creator()
    }

    class Creator : Parcelable.Creator<PostcodeRow> {
        override fun createFromParcel(parcel: Parcel) = PostcodeRow(
                parcel.readString(),
                parcel.readString())

        override fun newArray(size: Int): Array<PostcodeRow?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        dest.writeString(label)
    }
}
