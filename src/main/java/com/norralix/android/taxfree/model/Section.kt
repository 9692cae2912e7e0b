/*
 * Holds a header key and a list of rows, built by Jackson from JSON and passed between Android
 * components as a Parcelable. The parcel holds the header string followed by the typed row list.
 */
package com.norralix.android.taxfree.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Section @JvmOverloads constructor(
    @JsonProperty("headerTextKey") val headerTextKey: String?,
    @JsonProperty("rows") val rows: List<Row>?
) : Parcelable {

    /**
     * Reads the fields in the same order that writeToParcel writes them, and Row.CREATOR rebuilds
     * each row.
     */
    constructor(p: Parcel) : this(p.readString(), p.createTypedArrayList(Row.CREATOR))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(headerTextKey)
        // A null rows list is written as a -1 count, and createTypedArrayList reads that back as
        // null.
        dest.writeTypedList(rows)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Section> {
            override fun createFromParcel(source: Parcel): Section {
                return Section(source)
            }

            override fun newArray(size: Int): Array<Section?> {
                return arrayOfNulls(size)
            }
        }

    }

}
