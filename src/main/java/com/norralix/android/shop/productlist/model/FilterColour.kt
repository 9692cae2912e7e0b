/*
 * Parcelable colour entry for filters, read from JSON. The hex code and sort order are both
 * nullable, and `@Parcelize` generates the `Parcel` code.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterColour(
    @JsonProperty("colourHexCode") val colourHexCode: String?,
    @JsonProperty("filterSortOrder") var filterSortOrder: Int?,
) : Parcelable
