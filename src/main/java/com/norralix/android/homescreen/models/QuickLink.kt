package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

/** A titled group of [FeatureLink]s shown as quick links. */
data class QuickLink(
    @JsonProperty("backgroundColour") val backgroundColour: String?,
    @JsonProperty("title") private val _title: String? = "",
    @JsonProperty("titleColour") val titleColour: String?,
    @JsonProperty("alignment") val alignment: String?,
    @JsonProperty("orientation") val orientation: String?,
    @JsonProperty("flexibleLinkSizes") val flexibleLinkSizes: Boolean?,
    @JsonProperty("links") val links: List<FeatureLink> = emptyList()
) {

    /** The raw title looked up as a settings string, falling back to itself. */
    @get:JsonIgnore
    val title: String?
        get() = _title?.let { NNSettingsString(it, it) }
}
