/*
 * Parses a colour string into a name part, a hex part and an Android colour int, splitting on
 * PersonalisedColours.COLOUR_SEPARATOR once at construction. Only fullColour is parcelled, and the
 * init block rebuilds the other fields when createFromParcel calls the constructor. equals and
 * hashCode combine the raw string, the name and the parsed value.
 */
package com.norralix.android.views.model.personalisation

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import app.util2.orTrue
import app.util2.orZero

class PersonalisedColour(val fullColour: String?) : Parcelable {

    companion object {

        const val HASH_FACTOR = 31

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalisedColour> = Creator()
    }

    class Creator : Parcelable.Creator<PersonalisedColour> {

        override fun createFromParcel(parcel: Parcel): PersonalisedColour {
            return PersonalisedColour(parcel.readString())
        }

        override fun newArray(size: Int): Array<PersonalisedColour?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A null string gives no parts and a single part sets only the name.
     */
    private val valueParts = fullColour?.split(PersonalisedColours.COLOUR_SEPARATOR) ?: listOf()
    /**
     * Stays -1 when there is no hex part or it cannot be parsed.
     */
    var colourValue: Int = -1
    var colourName: String? = null
    var colourHex: String? = null

    init {
        if(valueParts.isNotEmpty()) {
            colourName = valueParts[0]
        }

        if(valueParts.size > 1) {
            colourHex = valueParts[1]

            // Color.parseColor throws on unrecognised text. Catching it keeps the raw colourHex
            // but leaves colourValue at -1.
            try {
                colourValue = Color.parseColor(valueParts[1])
            } catch (e: Exception) {}
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PersonalisedColour) return false

        // Names are only compared when there is no full colour string
        val namesMatch = colourName == other.colourName

        // Names decide equality only when this fullColour is null. When it is non-null, an other
        // with a null fullColour never matches.
        return ((fullColour?.equals(other.fullColour) ?: namesMatch) &&
                (colourValue == other.colourValue))
    }

    override fun hashCode(): Int {
        // orZero maps a null hash to 0, and each further field is folded in with factor 31.
        var result = fullColour?.hashCode().orZero()
        result = HASH_FACTOR * result + (colourName?.hashCode().orZero())
        result = HASH_FACTOR * result + colourValue

        return result
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Only the raw string is written, so later changes to the var fields are not kept.
            writeString(fullColour)
        }
    }

}
