/*
 * Wraps the list under the JSON key categories and is Parcelable like each CookieCategory it
 * holds.
 */
package com.norralix.android.cookiemanagement.models

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class CookieConfig(
    @JsonProperty("categories") val cookieCategories: List<CookieCategory>,
) : Parcelable
