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

    // Both the headers and the rows are parcelled
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeStringList(headers)
            writeStringList(rows)
        }
    }

    /**
     * After a round trip, rows is never null; it comes back empty if it was written as null. headers
     * comes back null if it was written as null.
     */
    constructor(source: Parcel) : this(
            headers = source.createStringArrayList(),
            rows = source.createStringArrayList() ?: mutableListOf()
    )

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DeliveryTableData> {
            override fun createFromParcel(source: Parcel): DeliveryTableData = DeliveryTableData(source)
            override fun newArray(size: Int): Array<DeliveryTableData?> = arrayOfNulls(size)
        }
    }
}
