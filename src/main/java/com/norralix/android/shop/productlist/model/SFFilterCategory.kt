/*
 * Holds one node of a filter category tree and can write it to an Android Parcel and rebuild it
 * from one. writeToParcel emits the fields in a fixed order and recurses into each child.
 * Creator.createFromParcel reads them back in that same order, so the two methods must always
 * change together. Each child is stored twice, keyed in subCategories and ordered in
 * sortedSubCategories, and both copies are written in full.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

data class SFFilterCategory(
        var id: String = "",
        var title: String = "",
        var count: Int = 0,
        var subCategories: MutableMap<String, SFFilterCategory> = mutableMapOf(),
        var sortedSubCategories: MutableList<SFFilterCategory> = mutableListOf(),
        var imageUrl: String = ""
                           ) : Parcelable
{

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeInt(count)
        // Each collection is preceded by its size so the reader knows how many entries follow. For
        // a two-child map the output is 2, key, child, key, child.
        dest.writeInt(subCategories.size)
        for ((key, value) in subCategories)
        {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeInt(sortedSubCategories.size)
        for (subCategory in sortedSubCategories)
        {
            subCategory.writeToParcel(dest, flags)
        }
        dest.writeString(imageUrl)
    }

    class Creator : Parcelable.Creator<SFFilterCategory>
    {
        override fun createFromParcel(source: Parcel): SFFilterCategory
        {
            // The !! assertions hold only because writeToParcel writes non-null strings for id,
            // title and imageUrl.
            val id = source.readString()!!
            val title = source.readString()!!
            val count = source.readInt()
            val subCategorySize = source.readInt()
            // LinkedHashMap keeps the entries in the order they were written, which is the
            // iteration order of the original map.
            val subCategories = LinkedHashMap<String, SFFilterCategory>(subCategorySize)
            for (i in 0 until subCategorySize)
            {
                // Each child is rebuilt through the same CREATOR, so it consumes exactly the bytes
                // its own writeToParcel produced before the next key is read.
                subCategories[source.readString()!!] = SFFilterCategory.CREATOR.createFromParcel(source)
            }
            val sortedSubCategorySize = source.readInt()
            val sortedSubCategories = ArrayList<SFFilterCategory>(sortedSubCategorySize)
            for (i in 0 until sortedSubCategorySize)
            {
                sortedSubCategories.add(SFFilterCategory.CREATOR.createFromParcel(source))
            }
            val imageUrl = source.readString()!!
            return SFFilterCategory(id, title, count, subCategories, sortedSubCategories, imageUrl)
        }

        override fun newArray(size: Int): Array<SFFilterCategory?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<SFFilterCategory> = Creator()
    }
}
