/*
 * Carries the promotion summary for a basket: the total, an error message and the promotions
 * applied, as mapped from JSON by Jackson. It is Parcelable, and its applied list is serialised by
 * delegating to each item's own parcel format, so BasketPromoInfo and BasketPromoItem must stay in
 * step.
 */
package com.norralix.android.basket.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class BasketPromoInfo(
    @JsonProperty("total") val promoTotal: String?,
    @JsonProperty("errorMessage") var errorMessage: String?,
    @JsonProperty("applied") val appliedPromosList: List<BasketPromoItem>?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoTotal)
        dest.writeString(errorMessage)
        val appliedPromosList = appliedPromosList
        // Presence flag first, then the size and each item
        if (appliedPromosList == null) {
            // A null list writes only the 0 flag, which lets the reader tell null apart from an
            // empty list (1 then 0).
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // For two items the parcel holds 1, 2, then two item records back to back.
        dest.writeInt(appliedPromosList.size)
        for (item in appliedPromosList) {
            item.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketPromoInfo> {
        override fun createFromParcel(parcel: Parcel): BasketPromoInfo {
            val promoTotal = parcel.readString()
            val errorMessage = parcel.readString()
            // This reads the presence flag; any non-zero value is treated as present.
            val appliedPromosList = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The size is used only as the initial capacity; the loop below reads exactly that
                // many records.
                val list = ArrayList<BasketPromoItem>(size)
                for (i in 0 until size) {
                    // Each item consumes its own variable-length record, so the reads must stay in
                    // the same order as the writes in writeToParcel.
                    list.add(BasketPromoItem.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return BasketPromoInfo(promoTotal, errorMessage, appliedPromosList)
        }

        override fun newArray(size: Int): Array<BasketPromoInfo?> {
            return arrayOfNulls(size)
        }
    }
}
