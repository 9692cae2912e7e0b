package com.norralix.android.profile.brandscategories.model

import android.os.Parcelable

import settings.NNSettingsString

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import com.norralix.android.database.models.FollowBrandsDatabaseItem

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A model object which represents brand data. This implements [Parcelable] so it can be passed through intents if needed.
 *
 * The genders of a brand are stored in its filter values so brands can be filtered by gender.
 *
 * @property id Unique id for each brand
 * @property name The name of the brand
 * @property _gender List of the genders for the brand
 */
@Parcelize
data class BrandData(
    @JsonProperty("ID") val id: String,
    @JsonProperty("Name") val name: String,
    @JsonProperty("Action") val action: String?,
    @JsonProperty("Categories") val categories:List<String>? = null,
    @JsonProperty("Gender") private val _gender: List<String>? = null,
): FilterableContent(), Parcelable {

    /**
     * Leaves action, categories and gender null.
     */
    constructor(id: String, name: String): this(id,name,null, null, null )

    /**
     * Categories and genders are stored as comma-joined strings and are split back into lists
     * here.
     */
    constructor(brandsDatabaseItem: FollowBrandsDatabaseItem) : this(
        brandsDatabaseItem.brandsId,
        brandsDatabaseItem.name,
        brandsDatabaseItem.action,
        brandsDatabaseItem.categories.split(","),
        brandsDatabaseItem.genders.split(",")
    )

    @IgnoredOnParcel
    var gender: List<String>? = _gender
        get() = field
        set(value) {
            filterValues[NNSettingsString("UserPreferenceFilterGenderKey")] = value
            field = value
        }

    /**
     * Not written to the parcel, so an unparcelled brand gets -1 again.
     */
    @IgnoredOnParcel
    @JsonProperty("order")
    var order: Int? = -1

    /**
     * Runs on every construction, including unparcelling, so genders are always available to
     * gender filtering.
     */
    init {
        filterValues[NNSettingsString("UserPreferenceFilterGenderKey")] = this.gender
    }
}
