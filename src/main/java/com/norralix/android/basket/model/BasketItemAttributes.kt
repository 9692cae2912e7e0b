/*
 * A basket item attribute as a name and value pair, read from JSON and passed between Android
 * components as a Parcelable. writeToParcel writes the value, then the name, and CREATOR reads
 * them back in that same order. BasketItemExtendedInformation calls these to write and read each
 * attribute inline, so the order must stay fixed.
 */
package com.norralix.android.basket.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class BasketItemAttributes (
    @JsonProperty(value = "attributeValue")
    val attributeValue: String?,

    @JsonProperty(value = "attributeName")
    val attributeName: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(attributeValue)
        dest.writeString(attributeName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BasketItemAttributes> {
            override fun createFromParcel(parcel: Parcel): BasketItemAttributes {
                return BasketItemAttributes(parcel.readString(), parcel.readString())
            }
            override fun newArray(size: Int): Array<BasketItemAttributes?> {
                return arrayOfNulls(size)
            }
        }
    }
}
