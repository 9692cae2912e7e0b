package com.norralix.android.profile.brandscategories.model

import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * A model object which represents categories. This implements [Parcelable] so it can be passed through intents if needed.
 *
 * @property id Unique id for the category
 * @property name Category name
 * @property parentName Parent name that corresponds to a filter
 * @property parentId ID of the parent category
 * @property imageUrl Image URL of the category
 */
@Parcelize
data class Category(
    @JsonProperty("ID") val id: String?,
    @JsonProperty("Name") val name: String?,
    @JsonProperty("parentName") val parentName: String?,
    @JsonProperty("parentID") val parentId: String?,
    @JsonProperty("imageUrl") val imageUrl: String?,
    @JsonProperty("CategoryData") val categoryData: CategoryData
): Parcelable
