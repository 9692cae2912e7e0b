/*
 * Holds one profile screen row, filled from JSON by Jackson through the @JsonProperty names and
 * passed between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the thirteen fields in the same order. ProfileSection writes and reads its rows
 * through these two methods.
 */
package com.norralix.android.profile.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

/**
 * Several JSON names differ from the property names; for example "iconAndroid" fills icon and
 * "titleKey" fills settingsKey. The String fields default to empty, while the nullable colours and
 * showChevron have no default.
 */
data class ProfileRow(
    @JsonProperty(value = "titleKey") val settingsKey: String = "",
    @JsonProperty(value = "titleColour") val titleColour: String?,
    @JsonProperty(value = "labelKey") val settingsLabelKey: String = "",
    @JsonProperty(value = "labelSingleKey") val settingsLabelSingleKey: String = "",
    @JsonProperty(value = "labelNoneKey") val settingsLabelNoneKey: String = "",
    @JsonProperty(value = "labelColour") val labelColour: String?,
    @JsonProperty(value = "rowType") val rowType: String = "",
    @JsonProperty(value = "showChevron") val showChevron: Boolean?,
    @JsonProperty(value = "iconAndroid") val icon: String = "",
    @JsonProperty(value = "backgroundColour") val backgroundColour: String?,
    @JsonProperty(value = "dividerColour") val dividerColour: String?,
    @JsonProperty(value = "action") val action: String = "",
    @JsonProperty(value = "v9action") val v9Action: String = ""
) : FilterableContent(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(settingsKey)
            writeString(titleColour)
            writeString(settingsLabelKey)
            writeString(settingsLabelSingleKey)
            writeString(settingsLabelNoneKey)
            writeString(labelColour)
            writeString(rowType)
            // Nullable flag: 0 when absent, otherwise 1 followed by the value
            writeInt(showChevron?.let {
                // This inner write runs while the outer argument is being computed, so the flag
                // comes before the value: true writes 1,1, false writes 1,0 and null writes only
                // 0.
                writeInt(1)
                if (it) 1 else 0
            } ?: 0)
            writeString(icon)
            writeString(backgroundColour)
            writeString(dividerColour)
            writeString(action)
            writeString(v9Action)
        }
    }

    /**
     * Naming the companion CREATOR gives the static CREATOR field that the Parcelable framework
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<ProfileRow> {
        override fun createFromParcel(parcel: Parcel): ProfileRow {
            // Reads in exactly the write order. The !! fields were written from non-null
            // properties, and the showChevron read takes a second int only when the first is
            // non-zero.
            return parcel.run { ProfileRow(readString()!!, readString(), readString()!!, readString()!!, readString()!!, readString(), readString()!!, if (readInt() == 0) null else readInt() != 0, readString()!!, readString(), readString(), readString()!!, readString()!!) }
        }

        override fun newArray(size: Int): Array<ProfileRow?> {
            return arrayOfNulls(size)
        }
    }
}
