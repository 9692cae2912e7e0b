/*
 * Holds one JSON social link: icon and action are required; nativeAction and accessibilityLabel
 * default to empty strings.
 */
package com.norralix.android.base.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Social(
    @JsonProperty("icon") val icon: String,
    @JsonProperty("nativeAction") val nativeAction: String = "",
    @JsonProperty("action") val action: String,
    @JsonProperty("accessibilityLabel") val accessibilityLabel: String = ""
) {

}
