/*
 * Represents a section of filter rows that Jackson maps from the JSON keys "Rows" and
 * "SectionSortOrder", and that can also pass through an Android Parcel. writeToParcel writes the
 * row count, then each row through SFFilterCriterion's own writeToParcel, then the sort order.
 * Creator.createFromParcel reads these back in that order.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.shop.productlist.filters.model.SFFilterCriterion

data class Section(
        @JsonProperty("Rows") val categoryRow: List<SFFilterCriterion> = listOf(),
        @JsonProperty("SectionSortOrder") val sectionSortOrder: Int = 0
                  ) : Parcelable
{
    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeInt(categoryRow.size)
        for (row in categoryRow)
        {
            row.writeToParcel(dest, flags)
        }
        dest.writeInt(sectionSortOrder)
    }

    class Creator : Parcelable.Creator<Section>
    {
        override fun createFromParcel(source: Parcel): Section
        {
            // Each row must consume exactly what SFFilterCriterion.writeToParcel wrote, or the
            // sectionSortOrder read that follows the loop lands on the wrong bytes.
            val rowsCount = source.readInt()
            val rows = ArrayList<SFFilterCriterion>(rowsCount)
            for (i in 0 until rowsCount)
            {
                rows.add(SFFilterCriterion.CREATOR.createFromParcel(source))
            }
            val sectionSortOrder = source.readInt()
            return Section(rows, sectionSortOrder)
        }

        override fun newArray(size: Int): Array<Section?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<Section> = Creator()
    }
}
