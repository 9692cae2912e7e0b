/*
 * Holds one ballot entry mapped from JSON by Jackson through the JsonProperty keys, and lets it be
 * passed between Android components as a Parcelable. writeToParcel writes every field in one fixed
 * order, and Creator.createFromParcel reads them back in that same order. Booleans travel as ints,
 * and CREATOR in the companion object is the entry point Android uses to rebuild instances.
 */
package com.norralix.android.ballottobuy.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class BallotDraw(
    @JsonProperty("ballotId")
    val ballotId: Int,
    @JsonProperty("entryUuid")
    val entryUuid: String,
    @JsonProperty("deviceId")
    val deviceId: String,
    @JsonProperty("isWinner")
    val isWinner: Boolean,
    @JsonProperty("active")
    val active: Boolean,
    @JsonProperty("validEmail")
    val validEmail: Boolean,
    @JsonProperty("sku")
    val sku: String,
    @JsonProperty("name")
    val name: String,
    @JsonProperty("brand")
    val brand: String,
    @JsonProperty("imageCode")
    val imageCode: String,
    @JsonProperty("colour")
    val colour: String,
    @JsonProperty("size")
    val size: String,
    @JsonProperty("withdrawn")
    val withdrawn: Boolean,
    @JsonProperty("draw")
    val draw: Int,
    @JsonProperty("apiKey")
    val apiKey: String,
    @JsonProperty("entryDate")
    val entryDate: String ,
    @JsonProperty("status")
    val status: String,
) : Parcelable {

    class Creator : Parcelable.Creator<BallotDraw> {
        /**
         * Reads must match writeToParcel field for field: reordering or adding a field on one side
         * only shifts every later value. A null string in the parcel makes the !! throw
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel) = BallotDraw(
            ballotId = parcel.readInt(),
            entryUuid = parcel.readString()!!,
            deviceId = parcel.readString()!!,
            isWinner = parcel.readInt() != 0,
            active= parcel.readInt() != 0,
            validEmail = parcel.readInt() != 0,
            sku = parcel.readString()!!,
            name = parcel.readString()!!,
            brand = parcel.readString()!!,
            imageCode= parcel.readString()!!,
            colour = parcel.readString()!!,
            size = parcel.readString()!!,
            withdrawn = parcel.readInt() != 0,
            draw = parcel.readInt(),
            apiKey = parcel.readString()!!,
            entryDate = parcel.readString()!!,
            status = parcel.readString()!!
        )

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int) = arrayOfNulls<BallotDraw?>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field, which Android requires every
         * Parcelable to have.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BallotDraw> = Creator()
    }

    /**
     * Zero means the parceled contents hold no file descriptors.
     */
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.ballotId)
        out.writeString(this.entryUuid)
        out.writeString(this.deviceId)
        // Encoded as 1 or 0, and createFromParcel treats any nonzero value as true, so 1 reads
        // back as true.
        out.writeInt(if(this.isWinner) 1 else 0)
        out.writeInt(if(this.active) 1 else 0)
        out.writeInt(if(this.validEmail) 1 else 0)
        out.writeString(this.sku)
        out.writeString(this.name)
        out.writeString(this.brand)
        out.writeString(this.imageCode)
        out.writeString(this.colour)
        out.writeString(this.size)
        out.writeInt(if(this.withdrawn) 1 else 0)
        out.writeInt(this.draw)
        out.writeString(this.apiKey)
        out.writeString(this.entryDate)
        out.writeString(this.status)
    }
}
