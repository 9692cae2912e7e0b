/*
 * Describes one product list filter decoded from JSON, with a display name, multi-select flag, key
 * and option list, and writes it into a Parcel with each option nested inline. Reading mirrors
 * writing field by field. Option data follows directly after the list size, so where each field
 * sits depends on the layout that ProductListResponseFilterOption writes.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListResponseFilter(
    @JsonProperty("customDisplayName") var customDisplayName: String?,
    @JsonProperty("multiSelect") val multiSelect: Boolean? = false,
    @JsonProperty("seoKey") val seoKey: String? = null,
    @JsonProperty("entry") val optionList: List<ProductListResponseFilterOption>? = emptyList()
) : Parcelable {

    /**
     * A nullable boolean is stored as a presence int and then 1 or 0, so true is stored as 1, 1
     * and null as a single 0. The list is rebuilt by calling the option creator once for each
     * counted entry.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            ProductListResponseFilterOption.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customDisplayName)
        // A nullable value is written as 0 when null, else as 1 followed by the value
        if (multiSelect == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (multiSelect) 1 else 0)
        }
        parcel.writeString(seoKey)
        // Returning early works only because the list is the last field written. With two options
        // the tail holds 1, 2 and then both options' fields in list order.
        if (optionList == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(optionList.size)
        for (option in optionList) {
            option.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductListResponseFilter> {
        override fun createFromParcel(parcel: Parcel): ProductListResponseFilter {
            return ProductListResponseFilter(parcel)
        }

        override fun newArray(size: Int): Array<ProductListResponseFilter?> {
            return arrayOfNulls(size)
        }
    }
}
