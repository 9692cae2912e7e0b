package com.norralix.android.views.appwidemessage.model

import app.util2.parseColour
import colours.ColourStrings

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model class for the [AppWideMessageView]'s text content.
 *
 * These values are used to style and populate the message's text generically regardless of where the corresponding
 * message is intended to be shown or displayed.
 *
 * @property _textColour The [String] color representation for the message's text.
 * @property textSettingKey The settings platform key for the message's text.
 * @property textSize The message's text size.
 * @property fontType The message's font type.
 * @property action The action type for the message.
 */
data class AppWideMessageText(

    @param:JsonProperty("textColour")
    private val _textColour: String = "",
    @param:JsonProperty("textSettingKey") val textSettingKey: String = "",
    @param:JsonProperty("textSize") val textSize: Int = 0,
    @param:JsonProperty("fontType") val fontType: String = "",
    @param:JsonProperty("action") val action: String = "") {

    /**
     * Recomputed on every read, as it has no backing field. It parses the resolved string from
     * textColour and passes 0x212121 to parseColour along with it.
     */
    val textColourInt
        get() = textColour.parseColour(0x212121)

    /**
     * Runs the raw JSON value through ColourStrings.toColourString before parsing, so
     * textColourInt never parses _textColour directly.
     */
    private val textColour
        get() = ColourStrings.toColourString(_textColour)
}
