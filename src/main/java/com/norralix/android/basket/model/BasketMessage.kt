/*
 * Title and message text for a basket, read from JSON and made Parcelable. The title is written
 * before the message and read back in the same order, so changing only one side would swap the two
 * fields.
 */
package com.norralix.android.basket.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class BasketMessage (
    @JsonProperty(value = "title")
    val title: String?,

    @JsonProperty(value = "message")
    val message: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BasketMessage> {
            // Arguments follow the constructor's order, title first, matching writeToParcel;
            // either string may come back null.
            override fun createFromParcel(parcel: Parcel): BasketMessage {
                return BasketMessage(parcel.readString(), parcel.readString())
            }
            override fun newArray(size: Int): Array<BasketMessage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
