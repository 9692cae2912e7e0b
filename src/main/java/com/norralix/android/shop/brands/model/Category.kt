/*
 * Jackson-bound category with a settings-derived display name.
 */
package com.norralix.android.shop.brands.model

import settings.NNSettings

import com.fasterxml.jackson.annotation.JsonProperty

data class Category(
    @JsonProperty("Name")
    private val _name: String,
    @JsonProperty("NameKey")
    private val _nameKey: String,
    @JsonProperty("ID")
    val id: String
) {

    /**
     * Computed at construction via NNSettingsString(_nameKey, _name); body properties are excluded
     * from data-class equals and copy.
     */
    val name: String = NNSettings.NNSettingsString(_nameKey, _name)

}
