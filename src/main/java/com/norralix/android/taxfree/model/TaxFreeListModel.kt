/*
 * Holds an optional header image URL and a list of sections, parsed from JSON and parcelled by
 * hand. getFlatList merges them into one ordered list. The parcel holds the header string, then a
 * presence flag, then the section count and each Section, and createFromParcel must read them in
 * exactly that order.
 */
package com.norralix.android.taxfree.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class TaxFreeListModel @JvmOverloads constructor(
    @JsonProperty("headerImageUrl") val headerImageUrl: String?,
    @JsonProperty("Sections") val sections: List<Section>?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaxFreeListModel> = object : Parcelable.Creator<TaxFreeListModel> {
            override fun createFromParcel(source: Parcel): TaxFreeListModel {

                val headerImageUrl = source.readString()

                var sections: MutableList<Section>? = null
                // A flag of 0 means sections was null, so the result stays null. An empty list is
                // written as flag 1 with size 0 and is read back as an empty list.
                if (source.readInt() != 0) {
                    var sectionSize = source.readInt()
                    sections = mutableListOf<Section>()
                    while (sectionSize != 0) {
                        // Uses this class's loader to resolve the Section class name that
                        // writeParcelable stored.
                        sections.add(source.readParcelable(TaxFreeListModel::class.java.classLoader))
                        sectionSize--
                    }
                }

                return TaxFreeListModel(headerImageUrl, sections)
            }

            override fun newArray(size: Int): Array<TaxFreeListModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * For example, header "u" with section A (rows r1, r2) and section B (rows null) gives [u, A,
     * r1, r2, B].
     */
    fun getFlatList(): List<Any> {

        val flatList = ArrayList<Any>()

        flatList.apply {
            // A null or empty URL adds nothing, so the list then starts at the first section.
            if (!headerImageUrl.isNullOrEmpty()) add(headerImageUrl)

            sections?.let {
                for (section in it) {
                    add(section)
                    section.rows?.let {
                        addAll(it)
                    }
                }
            }
        }

        return flatList
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(headerImageUrl)

        sections?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeParcelable(it, flags)
            }
        } ?: parcel.writeInt(0)

    }
}
