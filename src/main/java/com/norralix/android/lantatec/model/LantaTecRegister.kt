/*
 * Holds the sku, colour and size of a stock notification registration, which Jackson maps to and
 * from JSON and which is passed between components as a Parcelable.
 */
package com.norralix.android.lantaTec.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model for the JSON data of a stock notifications registration
 *
 */
data class LantaTecRegister(
        @JsonProperty("sku") val sku: String,
        @JsonProperty("colour") val colour: String = "",
        @JsonProperty("size") val size: String = ""
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.sku)
        dest.writeString(this.colour)
        dest.writeString(this.size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LantaTecRegister> = object : Parcelable.Creator<LantaTecRegister> {
            // Values are read back in the order writeToParcel writes them (sku, colour, size);
            // changing the order on either side would swap the fields.
            override fun createFromParcel(source: Parcel): LantaTecRegister = LantaTecRegister(source.readString()!!, source.readString()!!, source.readString()!!)
            override fun newArray(size: Int): Array<LantaTecRegister?> = arrayOfNulls(size)
        }
    }
}
