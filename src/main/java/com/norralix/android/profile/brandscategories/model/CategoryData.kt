/*
 * A followed category parsed from JSON, rebuilt from a FollowCategoriesDatabaseItem, or passed
 * through a Parcel, with four string fields. Its display name is not stored but derived on each
 * read of name from the path. It splits the path on the divider setting and keeps the second
 * segment. A path with no divider is logged and reported to Dynatrace and yields an empty name.
 */
package com.norralix.android.profile.brandscategories.model

import android.os.Parcel
import android.os.Parcelable
import settings.NNSettingsString
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.database.models.FollowCategoriesDatabaseItem
import com.dynatrace.android.agent.Dynatrace
import logging.Logger

data class CategoryData(

    @JsonProperty("ID") val id: String,
    @JsonProperty("Name") val path: String,
    @JsonProperty("Action") val action: String,
    @JsonProperty("Level") val level: String,

    ) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CategoryData> {

        /**
         * The fields are read in the same order writeToParcel writes them: id, path, action,
         * level. A null string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = CategoryData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<CategoryData?> = arrayOfNulls(size)

    }

    constructor(categoriesDatabaseItem: FollowCategoriesDatabaseItem) : this(
        categoriesDatabaseItem.categoriesId,
        categoriesDatabaseItem.path,
        categoriesDatabaseItem.action,
        categoriesDatabaseItem.level
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(id)
        writeString(path)
        writeString(action)
        writeString(level)
    }

    val name: String
        get() {
            // For example, with a divider of ">", the path "Women > Shoes > Boots" splits into
            // three parts, and the name is "Shoes".
            val categoryNamesList = path.split(NNSettingsString("MyPreferencesCategoriesNameDisplayDivider"))
            return when {
                categoryNamesList.size > 1 -> {
                    categoryNamesList.getOrNull(1)?.trim().orEmpty() // The name is the second part of the path
                }
                else -> "Couldn't display category name with category id : $id".let {
                    Logger.e(message = it)
                    Dynatrace.enterAction("category_name_error").apply {
                        reportValue("category_name_error", it); leaveAction()
                    }
                    ""
                }

            }
        }
}
