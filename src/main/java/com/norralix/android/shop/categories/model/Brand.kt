/*
 * Holds one brand as read from JSON by Jackson: its id, name, button colours and banner URL, which
 * Brands looks up by id or name.
 */
package com.norralix.android.shop.categories.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * JSON fields not listed here are skipped instead of making deserialisation fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Brand(
        @JsonProperty("id") var id: String,
        @JsonProperty("name") var name: String,
        @JsonProperty("buttonColour") var buttonColour: String,
        @JsonProperty("buttonTextColour") var buttonTextColour: String,
        @JsonProperty("bannerUrl") var bannerUrl: String
)
