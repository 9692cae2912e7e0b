package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.views.model.StandardModuleCardData

/**
 * A model for a generic homescreen module response
 */
data class HomescreenModuleResponse(
    /** The background colour of the module */
    @JsonProperty("backgroundColour")
    val backgroundColour: String?,
    /** An optional URL for a background image on the module */
    @JsonProperty("backgroundImageURL")
    val backgroundImageUrl: String?,
    /** The title of the module */
    @JsonProperty("title")
    val title: String?,
    /** The text mode of the module */
    @JsonProperty("textMode")
    val textMode: String?,
    /** The cards of the module */
    @JsonProperty("cards")
    val cards: List<StandardModuleCardData>?
)
