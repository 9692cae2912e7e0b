/*
 * Parcelable root of the product-list filter JSON. It reads the capitalised key `Sections`,
 * defaults it to an empty list, and holds a nullable `Information`.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductListFilters(
    @JsonProperty("Sections") val sections: List<Section> = emptyList(),
    @JsonProperty("information") val information: Information?
) : Parcelable
