/*
 * Holds one A-to-Z category as read from JSON.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

data class BrandsAToZCategory(
    @JsonProperty("name") private val _name: String,
    @JsonProperty("nameKey") private val _nameKey: String,
    @JsonProperty("seoKey") val seoKey: String
) {
    /**
     * Looked up in settings under nameKey, falling back to the JSON name.
     */
    val name = NNSettingsString(key = _nameKey, default = _name)
}
