/*
 * Carries the category filter state through an Android Parcel: every category and the selected
 * ones, each as a keyed map and as an ordered list. writeToParcel writes the four collections in
 * this order: categories, selectedCategories, sortedSelectedCategories, sortedCategories. Each
 * collection is written as its size followed by its entries. Creator.createFromParcel reads them
 * back in exactly that order. A category that sits in several collections is written once per
 * collection and comes back as separate, equal objects.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

data class SFFilterCategoryList(
        var categories: Map<String, SFFilterCategory> = emptyMap(),
        var selectedCategories: Map<String, SFFilterCategory> = emptyMap(),
        var sortedSelectedCategories: MutableList<SFFilterCategory> = mutableListOf(),
        var sortedCategories: MutableList<SFFilterCategory> = mutableListOf()
                               ) : Parcelable
{
    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // Each map key is written just before its value so the reader can rebuild the pairing. An
        // empty map writes only 0, and the reader's loop then runs zero times.
        dest.writeInt(categories.size)
        for ((key, value) in categories)
        {
            dest.writeString(key)
            // SFFilterCategory.writeToParcel also writes nested subcategories, so whole subtrees
            // travel with each entry.
            value.writeToParcel(dest, flags)
        }
        dest.writeInt(selectedCategories.size)
        for ((key, value) in selectedCategories)
        {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
        dest.writeInt(sortedSelectedCategories.size)
        for (category in sortedSelectedCategories)
        {
            category.writeToParcel(dest, flags)
        }
        dest.writeInt(sortedCategories.size)
        for (category in sortedCategories)
        {
            category.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<SFFilterCategoryList>
    {
        /**
         * Every read advances the shared Parcel position, so reading any collection out of the
         * written order would misalign all later reads.
         */
        override fun createFromParcel(source: Parcel): SFFilterCategoryList
        {
            val categoriesSize = source.readInt()
            // LinkedHashMap preserves the written key order, which follows the iteration order of
            // the source map.
            val categories = LinkedHashMap<String, SFFilterCategory>(categoriesSize)
            for (i in 0 until categoriesSize)
            {
                categories[source.readString()!!] = SFFilterCategory.CREATOR.createFromParcel(source)
            }
            val selectedCategoriesSize = source.readInt()
            val selectedCategories = LinkedHashMap<String, SFFilterCategory>(selectedCategoriesSize)
            for (i in 0 until selectedCategoriesSize)
            {
                selectedCategories[source.readString()!!] = SFFilterCategory.CREATOR.createFromParcel(source)
            }
            val sortedSelectedCategoriesSize = source.readInt()
            val sortedSelectedCategories = ArrayList<SFFilterCategory>(sortedSelectedCategoriesSize)
            for (i in 0 until sortedSelectedCategoriesSize)
            {
                sortedSelectedCategories.add(SFFilterCategory.CREATOR.createFromParcel(source))
            }
            val sortedCategoriesSize = source.readInt()
            val sortedCategories = ArrayList<SFFilterCategory>(sortedCategoriesSize)
            for (i in 0 until sortedCategoriesSize)
            {
                sortedCategories.add(SFFilterCategory.CREATOR.createFromParcel(source))
            }
            // The maps come back as LinkedHashMaps whatever Map type was written, and data class
            // equality still holds because Map equality ignores the implementation.
            return SFFilterCategoryList(categories, selectedCategories, sortedSelectedCategories, sortedCategories)
        }

        override fun newArray(size: Int): Array<SFFilterCategoryList?>
        {
            return arrayOfNulls(size)
        }
    }

    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<SFFilterCategoryList> = Creator()
    }
}
