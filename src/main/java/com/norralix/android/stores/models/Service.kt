package com.norralix.android.stores.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A data class defining a Service
 */
data class Service(

    @JsonProperty("SettingKey") val settingKey: String,
    @JsonProperty("Action") val action: String
)
