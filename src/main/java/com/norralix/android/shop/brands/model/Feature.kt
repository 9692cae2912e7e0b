/*
 * Jackson-bound feature pairing a name with an action string.
 */
package com.norralix.android.shop.brands.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Feature(
    @JsonProperty("Action")
    val action: String,
    @JsonProperty("Name")
    val name: String
)
