/*
 * Wraps the list of draws found under the JSON key "data" and parcels it as an int count followed
 * by each BallotDraw in its own field order.
 */
package com.norralix.android.ballottobuy.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

data class BallotDraws (
    @JsonProperty("data")
    val activeDraws: List<BallotDraw> = listOf(),
) : Parcelable {

    class Creator : Parcelable.Creator<BallotDraws> {
        override fun createFromParcel(parcel: Parcel) = BallotDraws(
            activeDraws = ArrayList<BallotDraw>().apply {
                // A count of 0 yields an empty list, and each item is read through
                // BallotDraw.CREATOR so it consumes exactly its own fields.
                val drawSize = parcel.readInt()
                repeat(drawSize) {
                    add(
                        BallotDraw.CREATOR.createFromParcel(parcel)
                    )
                }
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<BallotDraws?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BallotDraws> = Creator()
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Count first, read back by Creator before the items
        out.writeInt(activeDraws.size)
        // The flags are passed through unchanged to each item.
        activeDraws.forEach { it.writeToParcel(out, flags) }
    }
}
