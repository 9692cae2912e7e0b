/*
 * Wraps the list of sections read from the JSON "sections" key and parcels it as a section count
 * followed by each section's own data, which the Creator reads back one section at a time through
 * Section.CREATOR.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class FullForm (
    @JsonProperty("sections") val form: List<Section> = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.form.size)
        this.form.forEach { section -> section.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<FullForm> {
        override fun createFromParcel(parcel: Parcel): FullForm {
            val sectionSize = parcel.readInt()

            val sections = ArrayList<Section>(sectionSize)
            var i = 0
            // Reads exactly sectionSize sections; a count of 0 skips the loop and yields an empty
            // form.
            while (i != sectionSize) {
                sections.add(i, Section.CREATOR.createFromParcel(parcel))
                i++
            }

            return FullForm(sections)
        }


        override fun newArray(size: Int): Array<FullForm?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullForm> = Creator()
    }
}
