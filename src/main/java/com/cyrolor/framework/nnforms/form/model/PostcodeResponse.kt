/*
 * PostcodeResponse holds a postcode lookup result mapped from the JSON fields AddressList and
 * Rows, and it can be sent as a Parcelable. writeToParcel writes the flag as an int, then a 0 or 1
 * marker for whether rows exists, then the row count and each row. Creator reads the same sequence
 * back.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList

data class PostcodeResponse constructor(
        @JsonProperty("AddressList") var hasAddressList : Boolean = false,
        @JsonProperty("Rows") val rows: List<PostcodeRow>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostcodeResponse> = Creator()
    }

    class Creator : Parcelable.Creator<PostcodeResponse> {
        override fun createFromParcel(parcel: Parcel) = PostcodeResponse(
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Rows are written as a count followed by each row
                    val size = parcel.readInt()
                    val list = ArrayList<PostcodeRow>(size)
                    repeat(size) {
                        list.add(PostcodeRow.CREATOR.createFromParcel(parcel))
                    }
                    list
                })

        override fun newArray(size: Int): Array<PostcodeResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (hasAddressList) 1 else 0)
        if (rows == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For two rows this writes 1, then 2, then each row's fields, and Creator reads that
            // many rows.
            dest.writeInt(rows.size)
            for (row in rows) {
                row.writeToParcel(dest, flags)
            }
        }
    }
}
