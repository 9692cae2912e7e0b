/*
 * Holds a call-to-action button style read from JSON under the Jackson property names. Colours
 * arrive as strings and are turned into colour ints once, when the object is built, and any absent
 * key keeps its default.
 */
package com.norralix.android.views.atoms.model

import app.util2.parseColour
import com.fasterxml.jackson.annotation.JsonProperty

/** Style settings for a call to action button. */
data class CTASetting(
    @param:JsonProperty("buttonBackgroundColour") @field:JsonProperty("buttonBackgroundColour") private val _backgroundColour: String = "#FFE255",
    @param:JsonProperty("buttonBorderWidth") @field:JsonProperty("buttonBorderWidth") val borderWidth: Int = 0,
    @param:JsonProperty("buttonBorderColour") @field:JsonProperty("buttonBorderColour") private val _borderColour: String = "#FFE255",
    @param:JsonProperty("buttonCornerRadius") @field:JsonProperty("buttonCornerRadius") val cornerRadius: Int = 0,
    @param:JsonProperty("buttonTextColour") @field:JsonProperty("buttonTextColour") private val _textColour: String = "#212121",
) {
    /**
     * The value passed to parseColour is the same colour as this field's string default.
     */
    val backgroundColour = _backgroundColour.parseColour(0xFFE255)
    val borderColour = _borderColour.parseColour(0xFFE255)
    val textColour = _textColour.parseColour(0x212121)
}
