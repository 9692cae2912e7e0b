/*
 * Keeps applied text, colour and font as mutable fields and lets the object cross a Parcel; the
 * Creator consumes the single written int and returns a new instance with default values.
 */
package com.norralix.android.shop.productdetails.model.personalisation

import android.os.Parcel
import android.os.Parcelable

class AppliedPersonalisation() : Parcelable {

    var appliedText: String? = null
    var appliedColour: PersonalisedColour? = PersonalisedColour(null)
    var appliedFont: String? = ""

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is written; the applied values are not parcelled
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<AppliedPersonalisation> {
        override fun createFromParcel(parcel: Parcel): AppliedPersonalisation {
            // Consuming the int keeps the parcel's read position matching what writeToParcel
            // wrote.
            parcel.readInt()
            return AppliedPersonalisation()
        }

        override fun newArray(size: Int): Array<AppliedPersonalisation?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppliedPersonalisation> = Creator()
    }
}
