/*
 * Groups profile rows under a section type and parcels them as the type string, then a row count,
 * then each row written by ProfileRow.writeToParcel.
 */
package com.norralix.android.profile.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileSection(@JsonProperty(value = "sectionType") val sectionType: String = "",
                          @JsonProperty(value = "rows") val rows: MutableList<ProfileRow> = mutableListOf()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(sectionType)
            writeInt(rows.size)
            for (row in rows) {
                // Rows are written inline without a class name, so createFromParcel must rebuild
                // them with ProfileRow.CREATOR directly.
                row.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProfileSection> {
        override fun createFromParcel(parcel: Parcel): ProfileSection {
            return parcel.run {
                val sectionType = readString()
                // The count written before the rows tells how many rows to read back; a count of 0
                // gives an empty list.
                val count = readInt()
                val rows = ArrayList<ProfileRow>(count)
                for (i in 0 until count) {
                    rows.add(ProfileRow.CREATOR.createFromParcel(this))
                }
                ProfileSection(sectionType!!, rows)
            }
        }

        override fun newArray(size: Int): Array<ProfileSection?> {
            return arrayOfNulls(size)
        }
    }
}
