/*
 * Holds one filter option read from JSON and lets Android pass it between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must handle fields in the same order:
 * seven strings and the item count, then the nullable selected flag. Equality and hashing use only
 * filterKey, filterValue and title, so options that differ only in count or selection compare
 * equal.
 */
package com.norralix.android.shop.productlist.filters.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import app.util2.orZero

/**
 * A filter option available
 */
data class CriterionValue(
    @JsonProperty("fhQuery") var fhQuery: String?,
    @JsonProperty("title") var title: String?,
    @JsonProperty("nr") var numberOfItems: Int,
    @JsonProperty("filterKey") var filterKey: String?,
    @JsonProperty("filterValue") var filterValue: String?,
    @JsonProperty("humanReadableTree") var humanReadableTree: String?,
    @JsonProperty("colourHexCode") var colourHexCode: String?,
    @JsonProperty("selected") var isSelected: Boolean? = false
) : Parcelable {

    /**
     * Rebuilds instances by reading values in exactly the order writeToParcel writes them, so any
     * new field must be added to both at the same position.
     */
    companion object CREATOR : Parcelable.Creator<CriterionValue> {
        override fun createFromParcel(parcel: Parcel) = CriterionValue(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // a leading 0 marks a null value, otherwise the flag follows
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<CriterionValue?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Uses -1 for numberOfItems and leaves isSelected at its default of false.
     */
    constructor() : this(null, null, -1, null, null, null, null)

    /**
     * Builds an option from key and value alone, with count -1 and every display field null.
     */
    constructor (filterKey: String, filterValue: String) : this(null, null, -1, filterKey, filterValue, null, null,false)

    /**
     * Helper method to get a number from the filter value.
     */
    fun getIntFilterValue() = filterValue?.toInt().orZero()

    /**
     * Ignores fhQuery, numberOfItems, humanReadableTree, colourHexCode and isSelected, and must
     * use the same fields as hashCode.
     */
    override fun equals(other: Any?): Boolean = other is CriterionValue && filterKey == other.filterKey && filterValue == other.filterValue && title == other.title

    /**
     * Treats each null as 0, so with a key hash of 1 and the other two fields null, the result is
     * 1*31 = 31, then 0*31+31 = 31, then 0*31+31 = 31.
     */
    override fun hashCode(): Int {
        var result = (filterKey?.hashCode() ?: 0) * 31
        result = (filterValue?.hashCode() ?: 0) * 31 + result
        result = (title?.hashCode() ?: 0) * 31 + result
        return result
    }

    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(fhQuery)
            writeString(title)
            writeInt(numberOfItems)
            writeString(filterKey)
            writeString(filterValue)
            writeString(humanReadableTree)
            writeString(colourHexCode)
            // The local copy lets the var property be smart-cast to Boolean below.
            val selected = isSelected
            // A null flag is written as a single 0, and a set flag as 1 followed by its value, so
            // false becomes 1, 0.
            if (selected == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (selected) 1 else 0)
            }
        }
    }
}
