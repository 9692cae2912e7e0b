/*
 * Jackson-mapped entry pairing a name and a regex string with a country code and a default country
 * code.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

data class CountryOverride(
    @JsonProperty("name") val name: String = "",
    @JsonProperty("regex") val regex: String = "",
    @JsonProperty("countryCode") val countryCode: String = "",
    @JsonProperty("defaultCountryCode") val defaultCountryCode: String = "",
)
