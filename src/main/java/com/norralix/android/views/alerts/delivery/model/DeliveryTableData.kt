package com.norralix.android.views.alerts.delivery.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryTableData(
    @JsonProperty("head")   var headers: MutableList<String>?,
    @JsonProperty("body")   var rows: MutableList<String>?
) : Parcelable {
    override fun describeContents() = 0

    // Only the headers are parcelled; rows come back empty
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeStringList(headers)
        }
    }

    /**
     * After a round trip, rows is always an empty list, never null. headers comes back null if it
     * was written as null.
     */
    constructor(source: Parcel) : this(
            headers = source.createStringArrayList(),
            rows = mutableListOf()
    )

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DeliveryTableData> {
            override fun createFromParcel(source: Parcel): DeliveryTableData = DeliveryTableData(source)
            override fun newArray(size: Int): Array<DeliveryTableData?> = arrayOfNulls(size)
        }
    }
}
