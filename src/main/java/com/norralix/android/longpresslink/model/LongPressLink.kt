package com.norralix.android.longpresslink.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent
import settings.NNSettingsString

data class LongPressLink(

    @JsonProperty("id") val id: String,

    @JsonProperty("secondaryLabel") private val _secondaryLabel: String = "",

    @JsonProperty("primaryLabel") private val _primaryLabel: String = "",

    @JsonProperty("action") val action: String,

    @JsonProperty("icon") val icon: String,

    ): FilterableContent() {

    /** The primary label of this link, resolved through NNSettingsString on each access */
    @get:JsonIgnore
    val primaryLabel: String
        get() = NNSettingsString(_primaryLabel)

    /** The secondary label of this link, resolved through NNSettingsString on each access */
    @get:JsonIgnore
    val secondaryLabel: String
        get() = NNSettingsString(_secondaryLabel)

}
