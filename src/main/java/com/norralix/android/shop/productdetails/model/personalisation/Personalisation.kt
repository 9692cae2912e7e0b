package com.norralix.android.shop.productdetails.model.personalisation

import android.os.Parcelable

import androidx.compose.runtime.Stable

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * Class used to store the personalisation information for a [Product]
 */
@Parcelize
@Stable
data class Personalisation(
    @JsonProperty("cost") val cost: PersonaliseCostType?,
    @JsonProperty("price") val price: Float?,
    @JsonProperty("sku") val sku: String? = null,
    @JsonProperty("fonts") private val _fonts: String? = null,
    @JsonProperty("minChars") val minChars: Int?,
    @JsonProperty("maxChars") val maxChars: Int?,
    @JsonProperty("mandatory") val mandatory: Boolean?,
    @JsonProperty("case") private val _caseType: String? = null,
    @JsonProperty("charset") private val _charsetType: String? = null,
    @JsonProperty("colours") private val _colours: String? = null,
    @JsonProperty("disabled") val disabled: Boolean?,
    @JsonProperty("regex") val regex: String? = null,
    @JsonProperty("regexText") val regexText: String? = null
) : Parcelable {

    /**
     * Lives outside the primary constructor, so it is left out of equals, hashCode, copy and the
     * parcel.
     */
    @JsonIgnore
    var appliedPersonalisation: AppliedPersonalisation? = null

    /**
     * Gets a [PersonalisedColours] object to store all of the colours
     *
     * @return A [PersonalisedColours] instance if there are available colours, otherwise null
     */
    val colours: PersonalisedColours?
        get() = PersonalisedColours(_colours).takeIf { !_colours.isNullOrEmpty() }

    /**
     * Gets the available fonts
     *
     * @return A [List] of fonts if some have been provided, otherwise null
     */
    val fonts: List<String>?
        get() = _fonts?.split(VALUE_SEPARATOR).takeIf { !_fonts.isNullOrEmpty() }

    /**
     * Entries in fonts and colours are split on this, e.g. "A;;B" gives ["A", "B"]. Fonts keep
     * empty entries, so "A;;" gives ["A", ""].
     */
    companion object {
        const val VALUE_SEPARATOR = ";;"
    }
}
