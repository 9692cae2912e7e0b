/*
 * Holds the personalisation details attached to a basket entry, mapped from JSON by Jackson
 * property names and passed between Android components as a Parcelable. The parcel format is six
 * nullable strings with no field names, so writing and reading depend purely on position.
 */
package com.norralix.android.basket.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class BasketPersonalisation(
    @JsonProperty("colour") var colour: String?,
    @JsonProperty("cost") val cost: String?,
    @JsonProperty("font") var font: String?,
    @JsonProperty("hex") var hex: String?,
    @JsonProperty("message") var message: String?,
    @JsonProperty("style") val style: String?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The write order here must match the constructor parameter order used in
            // createFromParcel; swapping two lines would silently swap those fields on the
            // receiving side.
            writeString(colour)
            writeString(cost)
            writeString(font)
            writeString(hex)
            writeString(message)
            writeString(style)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketPersonalisation> {
        override fun createFromParcel(parcel: Parcel): BasketPersonalisation {
            return BasketPersonalisation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BasketPersonalisation?> {
            return arrayOfNulls(size)
        }
    }
}
