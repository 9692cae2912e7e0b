/*
 * Wraps the list of flag colour schemes read from the JSON field colourScheme.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ColourScheme(
    @JsonProperty("colourScheme") val colourScheme: List<FlagColourScheme>
)
