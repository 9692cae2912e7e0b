/*
 * Parcelable summary of a product-list result: the total result count, and the available sort
 * fields, which have a Kotlin default of an empty list.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Information(
    @JsonProperty("totalResults") val totalResults: Int,
    @JsonProperty("sortFields") val sortFields: List<SortField> = emptyList()
) : Parcelable
