package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Representing an individual country override from Address Lookup  */
data class CountryOverride(
    @JsonProperty("name") val name: String = "",
    @JsonProperty("regex") val regex: String = "",
    @JsonProperty("countryCode") val countryCode: String = "",
    @JsonProperty("defaultCountryCode") val defaultCountryCode: String = ""
)
