package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Root class of Json
 */
data class NavigationDrawerModel(
        @JsonProperty("sections") val sections: List<Section>
)
