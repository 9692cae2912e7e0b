/*
 * Holds one category module entry that extends FilterableContent. Jackson fills its action, its
 * categoryId and a private setting key, which titleSettingKey passes through NNSettingsString on
 * each read.
 */
package com.norralix.android.homescreen.models

import settings.NNSettingsString
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

data class CategoryModuleItem(
    @JsonProperty("action") val action: String = "",
    @JsonProperty("categoryID") val categoryId: String = "",
) : FilterableContent() {

    // Raw setting key, filled by Jackson and kept out of equals/hashCode/toString
    @JsonProperty("titleSettingKey")
    private val rawTitleSettingKey: String = ""

    val titleSettingKey: String
        get() = NNSettingsString(rawTitleSettingKey)
}
