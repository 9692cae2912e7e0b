/*
 * Holds a category module bound by Jackson: a title, primary and secondary buttons, an image
 * offset and a list of items. Two setting keys are read into private body properties. The public
 * getters hand them to NNSettingsString.
 */
package com.norralix.android.homescreen.models

import settings.NNSettingsString
import com.fasterxml.jackson.annotation.JsonProperty

data class CategoryModule(
    @JsonProperty("title") val title: String = "",
    @JsonProperty("buttonTitle") val buttonTitle: String = "",
    @JsonProperty("buttonAction") val buttonAction: String = "",
    @JsonProperty("secondaryButtonTitle") val secondaryButtonTitle: String = "",
    @JsonProperty("secondaryButtonAction") val secondaryButtonAction: String = "",
    @JsonProperty("imageVerticalOffset") val imageVerticalOffset: Int = 0,
    @JsonProperty("list") val list: List<CategoryModuleItem> = listOf(),
) {
    // Raw setting keys, filled by Jackson and kept out of equals/hashCode/toString
    @JsonProperty("titleKey")
    private val rawTitleKey: String = ""

    @JsonProperty("secondaryButtonTitleKey")
    private val rawSecondaryButtonTitleKey: String = ""

    /**
     * Has no backing field, so NNSettingsString runs again on every read, including when the raw
     * key is still empty.
     */
    val secondaryButtonTitleKey: String
        get() = NNSettingsString(rawSecondaryButtonTitleKey)

    val titleKey: String
        get() = NNSettingsString(rawTitleKey)
}
