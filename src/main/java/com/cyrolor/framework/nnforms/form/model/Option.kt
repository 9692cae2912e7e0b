/*
 * Option is a selectable choice that Jackson maps from JSON and that Android passes around as a
 * Parcelable. writeToParcel writes imageURL, labelSettingsKey and value as three strings, and
 * Creator reads them back in that order into the constructor. formattedLabel and any assigned
 * label are not parcelled, so a restored Option has both unset.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import settings.NNSettingsString

data class Option constructor(
        @JsonProperty("imageUrl") var imageURL: String = "",
        @JsonProperty("labelSettingsKey") private val labelSettingsKey: String = "",
        @JsonProperty("value") var value: String = ""
) : FilterableContent(), Parcelable {

    var formattedLabel: String? = null
    /**
     * An assigned label wins, and only while it is null does the getter build one from
     * labelSettingsKey.
     */
    var label: String? = null
        get() {
            //Ensure we always resolve the current label so that it returns
            // the updated value after a runtime language change.
            return field ?: NNSettingsString(labelSettingsKey, labelSettingsKey)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = Creator()
    }

    class Creator : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel) = Option(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Option?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageURL)
        dest.writeString(labelSettingsKey)
        dest.writeString(value)
    }
}
