package com.norralix.android.views.model

import app.util2.parseColour
import fonts.FontLookup

import settings.NNSettingsString

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent

/**
 * Object model for a promotion bar.
 *
 * @property textKey The platform key for the string used as this banner's text.
 * @property font The platform value for the font used for this banner's text.
 * @property fontSize The size of the font used for this banner's text.
 * @property fontStyle The font style platform value.
 */
data class ConfigurablePromotionTextSettings(
    @param:JsonProperty("text") private val textKey: String?,
    @param:JsonProperty("textColourHex") private val textColourHex: String?,
    @param:JsonProperty("androidFont") private val font: String?,
    @param:JsonProperty("fontSize") private val fontSize: Int = 14,
    @param:JsonProperty("fontStyle") private val fontStyle: String?,
    @param:JsonProperty("backgroundHex") private val backgroundHex: String?
) : FilterableContent() {

    /**
     * Used to get this promotion text banner's text [Color].
     *
     * @return An [Int] representing this banner's text color.
     */
    fun getTextColourInt() = textColourHex.parseColour()

    /**
     * Used to get this promotion text banner's background [Color].
     *
     * @return An [Int] representing this banner's background color.
     */
    fun getBackgroundColourInt() = backgroundHex.parseColour()

    /**
     * Used to get the ID of this promotion text banner's font.
     *
     * @return An [Int] value representing this banner's font ID.
     */
    fun getFontId() = FontLookup.getFontId(font.orEmpty())

    /**
     * Used to get the size of this promotion text banner's font.
     *
     * @return A [Float] value representing this banner's font size.
     */
    fun getFontSizeSp() = fontSize.toFloat()

    /**
     * Used to get the style ID of this promotion text banner's font.
     *
     * @return An [Int] value representing this banner's font's style ID.
     */
    fun getFontStyleId() = FontLookup.getStyleId(fontStyle.orEmpty())

    /**
     * Used to get the message for this promotion text banner.
     *
     * @return A [String] representing the text displayed in the banner.
     */
    fun getText(): String = NNSettingsString(textKey.orEmpty())
}
