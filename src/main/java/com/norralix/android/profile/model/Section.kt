/*
 * Holds one profile section mapped by Jackson from JSON keys, with its display flags and optional
 * rows. It can also be sent through a Parcel: writeToParcel and the private Parcel constructor
 * must write and read fields in exactly the same order. Nullable Booleans and the row list are
 * each preceded by a presence flag so that null survives the round trip.
 */
package com.norralix.android.profile.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class Section (
    @JsonProperty("SettingsKey") val settingsKey: String? = "",
    @JsonProperty("ShowForLoggedIn") val showForLoggedIn: Boolean? = false,
    @JsonProperty("ShowForLoggedOut") val showForLoggedOut: Boolean? = false,
    @JsonProperty("ShowChevron") val showChevron: Boolean = false,
    @JsonProperty("IconOff") val iconOff: String? = "",
    @JsonProperty("IconOn") val iconOn: String? = "",
    @JsonProperty("CellType") val cellType: String? = "",
    @JsonProperty("SessionRequired") val sessionRequired: Boolean? = false,
    @JsonProperty("ShowForUnsubscribed") val showForUnSubscribed: Boolean? = false,
    @JsonProperty("ShowForSubscribed") val showForSubscribed: Boolean? = false,
    @JsonProperty("Action") val action: String? = "",
    @JsonProperty("Rows") val rows: List<Row>?
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; a nullable Boolean reads a flag and then, only if
     * the flag is nonzero, its value, so 0 gives null and 1 then 1 gives true.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        if (parcel.readInt() != 0) arrayListOf<Row>().apply { repeat(parcel.readInt()) { add(Row.CREATOR.createFromParcel(parcel)) } } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(settingsKey)
        // true writes 1 then 1, false writes 1 then 0, and null writes only 0, which is why the
        // reader checks the flag first.
        showForLoggedIn?.also { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        showForLoggedOut?.also { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        // Not nullable, so it is written as a single int with no presence flag.
        parcel.writeInt(if (showChevron) 1 else 0)
        parcel.writeString(iconOff)
        parcel.writeString(iconOn)
        parcel.writeString(cellType)
        sessionRequired?.also { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        showForUnSubscribed?.also { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        showForSubscribed?.also { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(action)
        // Writes the presence flag, then the count, then each row in order; two rows write 1, 2,
        // row, row, and the reader uses Row.CREATOR once per counted row.
        rows?.also { parcel.writeInt(1); parcel.writeInt(it.size); it.forEach { el -> el.writeToParcel(parcel, 0) } } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Creator through the static CREATOR field to rebuild Sections from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section = Section(parcel)
        override fun newArray(size: Int): Array<Section?> = arrayOfNulls(size)
    }
}
