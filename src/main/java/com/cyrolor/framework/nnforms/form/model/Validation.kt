/*
 * Carries a form row's optional rule strings, filled from JSON by Jackson and passed between
 * Android components as a Parcelable. All fourteen properties are nullable Strings, so the parcel
 * format is simply fourteen strings in constructor order. writeToParcel writes them and the nested
 * Creator reads them back in the same sequence.
 */
package com.cyrolor.framework.nnforms.form.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A form row's validation rules, read by FormValidator. Every rule is optional; the numeric limits
 * are read with toInt(), and compare names the formField whose value this row must equal.
 */
data class Validation(
    @JsonProperty("regex") val regex: String? = null,
    @JsonProperty("compare") val compare: String? = null,
    @JsonProperty("maximumCharacters") val maximumCharacters: String? = null,
    @JsonProperty("minimumCharacters") val minimumCharacters: String? = null,
    @JsonProperty("maxNumeric") val maxNumeric: String? = null,
    @JsonProperty("minNumeric") val minNumeric: String? = null,
    @JsonProperty("maxLetters") val maxLetters: String? = null,
    @JsonProperty("minLetters") val minLetters: String? = null,
    @JsonProperty("maxLowerCase") val maxLowerCase: String? = null,
    @JsonProperty("minLowerCase") val minLowerCase: String? = null,
    @JsonProperty("maxUpperCase") val maxUpperCase: String? = null,
    @JsonProperty("minUpperCase") val minUpperCase: String? = null,
    @JsonProperty("maxSymbol") val maxSymbol: String? = null,
    @JsonProperty("minSymbol") val minSymbol: String? = null
) : Parcelable {

    /**
     * Zero means the parcel holds no file descriptors, which fits because only strings are
     * written.
     */
    override fun describeContents(): Int = 0

    /** The write order must match Creator.createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, so an absent rule is written as null and read back as null.
        dest.writeString(regex)
        dest.writeString(compare)
        dest.writeString(maximumCharacters)
        dest.writeString(minimumCharacters)
        dest.writeString(maxNumeric)
        dest.writeString(minNumeric)
        dest.writeString(maxLetters)
        dest.writeString(minLetters)
        dest.writeString(maxLowerCase)
        dest.writeString(minLowerCase)
        dest.writeString(maxUpperCase)
        dest.writeString(minUpperCase)
        dest.writeString(maxSymbol)
        dest.writeString(minSymbol)
    }

    class Creator : Parcelable.Creator<Validation> {
        /**
         * The readString calls fill the constructor by position: the first becomes regex and the
         * fourteenth minSymbol. Every argument is a String?, so an out-of-order read would compile
         * and silently move values between rules.
         */
        override fun createFromParcel(parcel: Parcel) = Validation(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString()
        )

        /**
         * Unparcelling arrays starts from an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<Validation?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field, which the Android runtime looks up
         * when it recreates a Validation from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Validation> = Creator()
    }
}
