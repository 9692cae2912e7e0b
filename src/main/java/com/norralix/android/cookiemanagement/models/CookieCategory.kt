/*
 * Describes one cookie category with its display texts, its optional flag and its Tealium cookie
 * names. Jackson maps it from the JSON key in each annotation, so androidTealiumCookies fills
 * tealiumCookies. Being Parcelable lets it pass through a Bundle.
 */
package com.norralix.android.cookiemanagement.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class CookieCategory(
    @JsonProperty("categoryName") val categoryName: String,
    @JsonProperty("androidTealiumCookies") val tealiumCookies: List<String> = emptyList(),
    @JsonProperty("webCategoryName") val webCategoryName: String,
    @JsonProperty("optional") val optional: Boolean,
    @JsonProperty("categoryTitle") val categoryTitle: String,
    @JsonProperty("toggleLabel") val toggleLabel: String,
    @JsonProperty("categoryDescription") val categoryDescription: String,
) : Parcelable
