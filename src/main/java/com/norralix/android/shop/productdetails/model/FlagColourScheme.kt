/*
 * Colour scheme mapped from JSON; backgroundColour may be null, while name and textColour cannot
 * be.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class FlagColourScheme(
    @JsonProperty("name")
    val name: String,
    @JsonProperty("backgroundColour")
    val backgroundColour: String?,
    @JsonProperty("textColour")
    val textColour: String,
)
