package com.norralix.android.forms.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Headers for Forms */
data class FormsHeaderDetails(
    @JsonProperty("titleSettingKey")
    val titleSettingKey: String = "",

    @JsonProperty("subtitleSettingKey")
    val subtitleSettingKey: String = ""
)
