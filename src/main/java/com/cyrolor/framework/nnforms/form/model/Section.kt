/*
 * Section groups form rows under a name and a footer that are resolved from settings keys. It is
 * mapped from JSON and passed as a Parcelable. writeToParcel writes the row count, each row, and
 * then the two keys, so Creator must read the rows first because the keys follow them in the
 * parcel. Only the keys are stored and parcelled, never the name and footer text.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import settings.NNSettingsString
import java.util.ArrayList

data class Section constructor(
        @JsonProperty("rows") var rows: List<FormRow> = listOf(),
        @JsonProperty("sectionNameSettingsKey") private val sectionNameSettingsKey: String = "",
        @JsonProperty("sectionFooterSettingsKey") private val sectionFooterSettingsKey: String = ""
) : FilterableContent(), Parcelable {
    //Ensure we always resolve the current section name so that it returns the
    // updated value after a runtime language change.
    val sectionName: String
        get() {
            // Each read calls NNSettingsString with the key as both arguments, so nothing is
            // cached between reads.
            return NNSettingsString(sectionNameSettingsKey, sectionNameSettingsKey)
        }
    val sectionFooter: String
        get() {
            return NNSettingsString(sectionFooterSettingsKey, sectionFooterSettingsKey)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = Creator()
    }

    class Creator : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            // Rows are written as a count followed by each row
            val size = parcel.readInt()
            val list = ArrayList<FormRow>(size)
            repeat(size) {
                list.add(FormRow.CREATOR.createFromParcel(parcel))
            }
            return Section(
                    list,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Zero rows still writes a count of 0, which Creator reads back as an empty list.
        dest.writeInt(rows.size)
        for (row in rows) {
            row.writeToParcel(dest, flags)
        }
        dest.writeString(sectionNameSettingsKey)
        dest.writeString(sectionFooterSettingsKey)
    }
}
