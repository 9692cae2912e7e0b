/*
 * Holds one delivery option's title, optional text and optional table, mapped from JSON by Jackson
 * and passed between Android components as a Parcelable.
 */
package com.norralix.android.views.alerts.delivery.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class DeliveryData(

    @JsonProperty("title")  var title: String,
    @JsonProperty("text")   var text: String?,
    @JsonProperty("table")  var table: DeliveryTableData?

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(title)
            writeString(text)
            writeParcelable(table, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DeliveryData> {
            // Fields are read in the order writeToParcel writes them, and the !! holds because
            // title is non-null when written.
            override fun createFromParcel(parcel: Parcel) = DeliveryData(parcel.readString()!!, parcel.readString(), parcel.readParcelable(DeliveryData::class.java.classLoader))
            override fun newArray(size: Int) = arrayOfNulls<DeliveryData>(size)
        }
    }

}
