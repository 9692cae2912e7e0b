/*
 * Wraps the total count from a product list response and parcels it as a presence int, followed by
 * the value when there is one.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListResponsePagination(
    @JsonProperty("total") val total: Int?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * A total of 120 is stored as 1 and then 120, while a null total is stored as a single 0. The
     * constructor reads the second int only after a nonzero flag, so both sides stay aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable value is written as 0 when null, else as 1 followed by the value
        if (total == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListResponsePagination> {
        override fun createFromParcel(parcel: Parcel): ProductListResponsePagination {
            return ProductListResponsePagination(parcel)
        }

        override fun newArray(size: Int): Array<ProductListResponsePagination?> {
            return arrayOfNulls(size)
        }
    }
}
