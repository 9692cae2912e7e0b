/*
 * Models a product-list filter criterion that Jackson fills from JSON keys and that Android can
 * pass between components as a Parcelable. It extends the framework FilterCriterion, and its
 * getters return its own label, key and type. A second constructor builds one from any
 * FilterCriterion by copying that object's settings. writeToParcel and Creator.createFromParcel
 * must handle the fields in exactly the same order.
 */
package com.norralix.android.shop.productlist.filters.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnfilters.filters.model.FilterCriterion

data class SFFilterCriterion(
    @JsonProperty("Label")
    private val label: String? = null,
    @JsonProperty("Key")
    private val key: String? = null,
    @JsonProperty("Type")
    private val type: String? = null,
    @JsonProperty("filterKey")
    var filterKey: String? = null,
    @JsonProperty("min")
    var min: Int,
    @JsonProperty("max")
    var max: Int,
    @JsonProperty("start")
    var start: Int,
    @JsonProperty("end")
    var end: Int,
    @JsonProperty("FilterType")
    val filterType: String? = null,
    @JsonProperty("Display")
    val display: String? = null,
    @JsonProperty("isMultiSelect")
    val isMultiSelect: Boolean? = true,
    @JsonProperty("FilterSortOrder")
    val sortOrder: Int? = null,
    @JsonProperty("Values")
    var values: MutableList<CriterionValue>? = mutableListOf<CriterionValue>()
) : FilterCriterion(), Parcelable {

    /**
     * Sets min, max, start and end to -1 and leaves every other property at its declared default,
     * so isMultiSelect is true and values is an empty list.
     */
    constructor() : this(null, null, null, null, -1, -1, -1, -1)

    /**
     * Only label, key and type come from the source; filterKey is null, the four range ints are
     * -1, and filterType, display and sortOrder keep their null defaults.
     */
    constructor(criterion: FilterCriterion) : this(
        label = criterion.label,
        key = criterion.key,
        type = criterion.type,
        filterKey = null,
        min = -1,
        max = -1,
        start = -1,
        end = -1
    ) {
        setmAllowedMultiSelect(criterion.isAllowedMultiSelect)
        setmMultiSeparator(criterion.multiSeparator)
        setmSecondaryMultiValueSeparator(criterion.getmSecondaryMultiValueSeparator())
        setmNoSelectionText(criterion.noSelectionText)
        setmShortKeyName(criterion.shortKeyName)
        setmDecimalPlaces(criterion.decimalPlaces)
        setmKeys(criterion.keys)
        // A null ranges list on the source becomes an empty ArrayList, so the copy never holds
        // null ranges.
        setmRanges(criterion.ranges ?: ArrayList())
        setmPrefix(criterion.prefix)
        setmSuffix(criterion.suffix)
        setmPlaceholder(criterion.placeholder)
        setmMatchAllWords(criterion.shouldMatchAllWords())
        setmCaseSensitive(criterion.isCaseSensitive)
        trueValue = criterion.trueValue
        isEnabled = criterion.isEnabled
        filterOptions = criterion.filterOptions
    }

    /**
     * These overrides return this class's own fields, not any label, key or type stored in the
     * base class.
     */
    override fun getLabel(): String? = label

    override fun getKey(): String? = key

    override fun getType(): String? = type

    /**
     * Each write here has a matching read in createFromParcel; reordering or adding a field on one
     * side only would shift every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(key)
        out.writeString(type)
        out.writeString(filterKey)
        out.writeInt(min)
        out.writeInt(max)
        out.writeInt(start)
        out.writeInt(end)
        out.writeString(filterType)
        out.writeString(display)
        // Nullable values are written as a presence flag followed by the value
        if (isMultiSelect == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isMultiSelect) 1 else 0)
        }
        if (sortOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sortOrder)
        }
        // The local copy lets the null check smart-cast the mutable property.
        val values = values
        if (values == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes before the elements so the reader knows how many to read; two values
            // are written as 1, 2, then each element's own fields.
            out.writeInt(values.size)
            for (value in values) {
                value.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<SFFilterCriterion> {
        /**
         * Each nullable field reads a flag first; flag 0 gives null, so flags 1 then 0 for
         * isMultiSelect give false.
         */
        override fun createFromParcel(parcel: Parcel) = SFFilterCriterion(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<CriterionValue>(size)
                repeat(size) {
                    list.add(CriterionValue.CREATOR.createFromParcel(parcel))
                }
                list
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<SFFilterCriterion?>(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SFFilterCriterion> = Creator()
    }
}
