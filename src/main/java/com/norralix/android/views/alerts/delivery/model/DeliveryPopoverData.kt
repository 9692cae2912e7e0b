/*
 * Groups up to three delivery options (click-and-collect, UK delivery and international) for JSON
 * mapping and parcelling. Each option is a nullable DeliveryData. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a parcel stores values without
 * names.
 */
package com.norralix.android.views.alerts.delivery.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON keys other than the three below are skipped during deserialization instead of raising an
 * error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeliveryPopoverData(
    @JsonProperty("clickAndCollect")    var clickAndCollect: DeliveryData?,
    @JsonProperty("ukDelivery")         var ukDelivery: DeliveryData?,
    @JsonProperty("international")      var international: DeliveryData?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeParcelable(clickAndCollect, flags)
            writeParcelable(ukDelivery, flags)
            writeParcelable(international, flags)
        }
    }

    /**
     * An option written as null reads back as null, so missing options survive the round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(DeliveryData::class.java.classLoader),
            parcel.readParcelable(DeliveryData::class.java.classLoader),
            parcel.readParcelable(DeliveryData::class.java.classLoader)
    )

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<DeliveryPopoverData> {
            override fun createFromParcel(source: Parcel): DeliveryPopoverData = DeliveryPopoverData(source)
            override fun newArray(size: Int): Array<DeliveryPopoverData?> = arrayOfNulls(size)
        }
    }
}
