package com.norralix.android.shop.categories.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Contains information for a particular category.
 *
 * @param colour String representation of category color.
 * @param _id ID of category. This is the V1 ID.
 * @param _idV2 ID of category. This is the V2 ID and is used by default.
 * @param title Display category name.
 * @param isSeparator Whether this category is a separator.
 * @param name Category name.
 * @param subCats List of subcategories.
 * @param imageUrl URL of category image.
 * @param url URL of category.
 */
@Parcelize
data class ShopCategory(
    @JsonProperty("Colour") val colour: String?,
    @JsonProperty("ID") private val _id: String?,
    @JsonProperty("IDV2") private val _idV2: String?,
    @JsonProperty("Title") val title: String?,
    @JsonProperty("isSeparator") val isSeparator: Boolean = false,
    @JsonProperty("Name") val name: String?,
    @JsonProperty("SubCats") val subCats: List<ShopCategory>?,
    @JsonProperty("imageUrl") val imageUrl: String?,
    @JsonProperty("url") val url: String?
) : Parcelable {

    /** The ID of this category. This will be the V2 ID unless it is blank, in which case it will revert to the V1 ID. */
    @IgnoredOnParcel
    val action: String? = _idV2.takeIf { !it.isNullOrBlank() } ?: _id
}
