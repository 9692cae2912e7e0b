/*
 * Immutable country record that Jackson fills from the JSON keys named in the annotations;
 * regularFont and boldFont may be null.
 */
package com.norralix.android.currency.model

import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

/** Country data object */
data class Country(@JsonProperty("aliases") val aliases: String,
                   @JsonProperty("countryId") val countryId: Int,
                   @JsonProperty("countryCode") val countryCode: String,
                   @JsonProperty("countryName") private val _countryName: String,
                   @JsonProperty("defaultLanguage") val defaultLanguage: String,
                   @JsonProperty("currency") val currency: String,
                   @JsonProperty("displayRegion") val displayRegion: String,
                   @JsonProperty("currencySymbol") val currencySymbol: String,
                   @JsonProperty("regularFont") val regularFont: String?,
                   @JsonProperty("boldFont") val boldFont: String?)
{
    /**
     * Evaluated once at construction from a key built on countryCode, e.g. "FR" gives
     * "CountryTitle_FR", passed with the JSON name and trimmed; as a body property it takes no
     * part in equals.
     */
    val countryName = NNSettingsString(String.format("CountryTitle_%s", countryCode), _countryName).trim()
}
