/*
 * Holds one personalisation option's rules, read from JSON by Jackson, and passes them between
 * Android components as a Parcelable. Nullable number and boolean fields are parcelled as a
 * presence int followed by the value, while strings are written directly. The fonts and colours
 * arrive as single raw strings and are parsed each time their getters are read.
 * appliedPersonalisation is neither deserialised nor parcelled, so it is lost on a parcel round
 * trip.
 */
package com.norralix.android.views.model.personalisation

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * createFromParcel passes values to this constructor by position, so reordering or adding
 * parameters means updating both parcel methods in step.
 */
data class PersonalisationCriteria(

    @JsonProperty("cost") val cost: PersonaliseCostType?,
    @JsonProperty("price") val price: Float?,
    @JsonProperty("sku") val sku: String? = null,
    @JsonProperty("fonts") private val _fonts: String? = null,
    @JsonProperty("minChars") val minChars: Int?,
    @JsonProperty("maxChars") val maxChars: Int?,
    @JsonProperty("mandatory") val mandatory: Boolean?,
    @JsonProperty("case") private val _caseType: String? = null,
    @JsonProperty("charset") private val _charsetType: String? = null,
    @JsonProperty("colours") private val _colours: String? = null,
    @JsonProperty("disabled") val disabled: Boolean?,
    @JsonProperty("regex") val regex:String? = null,
    @JsonProperty("regexText") val regexText: String? = null,

    ) : Parcelable {

    //region =============================== Parcelable ======================================

    companion object {
        /**
         * Separator between entries in the fonts string. getFonts splits on it.
         */
        const val VALUE_SEPARATOR = ";;"

        @JvmField
        val CREATOR: Parcelable.Creator<PersonalisationCriteria> = Creator()
    }

    class Creator : Parcelable.Creator<PersonalisationCriteria> {

        /**
         * Reads fields in exactly the order writeToParcel writes them. A leading 0 means null and
         * no value follows; for example, a null price writes only 0, so no float is read.
         */
        override fun createFromParcel(parcel: Parcel): PersonalisationCriteria {
            return PersonalisationCriteria(
                if (parcel.readInt() == 0) null else PersonaliseCostType.valueOf(parcel.readString()!!),
                if(parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PersonalisationCriteria?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {

            // The enum is written by its name, such as "FLAT", not its type string "flat", because
            // valueOf on read matches names.
            if(cost == null) writeInt(0) else {
                writeInt(1)
                writeString(cost.name)
            }

            if(price == null) writeInt(0) else {
                writeInt(1)
                writeFloat(price)
            }

            // writeString and readString handle null themselves, so string fields need no presence
            // flag.
            writeString(sku)
            writeString(_fonts)

            if(minChars == null) writeInt(0) else {
                writeInt(1)
                writeInt(minChars)
            }
            if(maxChars == null) writeInt(0) else {
                writeInt(1)
                writeInt(maxChars)
            }
            // Booleans go out as 1 or 0 after the presence flag, and the reader turns a non-zero
            // value back into true.
            if(mandatory == null) writeInt(0) else {
                writeInt(1)
                writeInt(if(mandatory) 1 else 0)
            }

            writeString(_caseType)
            writeString(_charsetType)
            writeString(_colours)

            if(disabled == null) writeInt(0) else {
                writeInt(1)
                writeInt(if(disabled) 1 else 0)
            }

            writeString(regex)
            writeString(regexText)
        }
    }

    //endregion

    //region =========================== Non-deserialised values ===============================

    @JsonIgnore var appliedPersonalisation: AppliedPersonalisation? = null

    //endregion

    //region ================================= Accessors ======================================

    /**
     * Returns the fonts split into a list, or null when none were given
     */
    val fonts get() = _fonts?.split(VALUE_SEPARATOR).run {
        // Splitting an empty string gives a list holding one empty entry, so the emptiness check
        // returns null instead; "A;;B" gives [A, B].
        return@run if(!_fonts.isNullOrEmpty()) this else null
    }

    /**
     * Returns the colours as [PersonalisedColours], or null when none were given
     */
    val colours get() = PersonalisedColours(this@PersonalisationCriteria._colours).run {
        // PersonalisedColours is built on every read even when _colours is null or empty, and is
        // then dropped in favour of null.
        return@run if(!_colours.isNullOrEmpty()) this else null
    }

    //endregion
}
