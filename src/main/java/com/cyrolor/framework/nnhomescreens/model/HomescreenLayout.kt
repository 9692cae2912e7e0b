/*
 * Holds the home screen's module list, section spacing and background colour as read from JSON. A
 * missing field falls back to an empty list, white, or a default SectionSpacing.
 */
package com.cyrolor.framework.nnhomescreens.model

import android.graphics.Color
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import app.core.KeyboardUtils

data class HomescreenLayout(
    @JsonProperty("modules") val modules: List<HomescreenModuleDefinition> = emptyList(),
    @JsonProperty("backgroundColour") private val _backgroundColour: String = "#ffffff",
    @JsonProperty("sectionSpacing") val sectionSpacing: SectionSpacing = SectionSpacing()
) {
    /**
     * Computed once when the object is built, with Color.WHITE passed as the fallback. JsonIgnore
     * keeps it out of the JSON.
     */
    @JsonIgnore
    val backgroundColour: Int = KeyboardUtils.parseColour(_backgroundColour, Color.WHITE)

}
