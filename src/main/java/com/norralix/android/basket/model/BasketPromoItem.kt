/*
 * Describes one applied promotion: its code, adjustment value and description from JSON, plus a
 * removable flag that Jackson ignores and that defaults to true. It is Parcelable, and
 * BasketPromoInfo writes and reads these records inline within its own parcel.
 */
package com.norralix.android.basket.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class BasketPromoItem(
    @JsonProperty("promotionCode") val promoCode: String?,
    @JsonProperty("adjustmentValue") val promoAdjustment: Double?,
    @JsonProperty("promotionDescription") val promoDescription: String?,
    @JsonIgnore val promoRemovable: Boolean? = true
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(promoCode)
        val promoAdjustment = promoAdjustment
        // Nullable values are preceded by a presence flag
        if (promoAdjustment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(promoAdjustment)
        }
        dest.writeString(promoDescription)
        val promoRemovable = promoRemovable
        if (promoRemovable == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // The Boolean is stored as an int: true writes 1, 1; false writes 1, 0; null writes just
        // 0.
        dest.writeInt(if (promoRemovable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketPromoItem> {
        override fun createFromParcel(parcel: Parcel): BasketPromoItem {
            // The arguments are evaluated left to right, so each conditional reads its flag and
            // then reads the value only when the flag is non-zero, which mirrors writeToParcel
            // exactly.
            return BasketPromoItem(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        override fun newArray(size: Int): Array<BasketPromoItem?> {
            return arrayOfNulls(size)
        }
    }
}
