/*
 * Reads the LightColourHexList JSON array and ignores all other fields.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ColourStringList {

    /**
     * The list stays null when the field is absent.
     */
    @field:JsonProperty("LightColourHexList") var colourList: List<String>? = null; private set
}
