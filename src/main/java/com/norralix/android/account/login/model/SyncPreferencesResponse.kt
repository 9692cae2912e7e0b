/*
 * Jackson-mapped category and brand preference lists. Each defaults to an empty list when it is
 * not supplied, so callers can iterate without null checks.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.profile.brandscategories.model.BrandData
import com.norralix.android.profile.brandscategories.model.CategoryData

data class SyncPreferencesResponse(
    @JsonProperty("categories")
    val categories: List<CategoryData> = listOf(),
    @JsonProperty("brands")
    val brands: List<BrandData> = listOf()
)
