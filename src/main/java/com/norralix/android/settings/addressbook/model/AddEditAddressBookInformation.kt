/*
 * Bundles a selected ISO country code with a map of dial-code entries and a map of country
 * entries, read from JSON.
 */
package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped instead of failing deserialization; only countryList is
 * non-nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddEditAddressBookInformation(
    @JsonProperty("selectedCountryCodeISO") val selectedCountryCodeISO: String? = "",
    @JsonProperty("dialCodeCountryList") val dialCodeCountryList: Map<String, AddEditAddressBookCountryCode>? = emptyMap(),
    @JsonProperty("countryList") val countryList: Map<String, AddEditAddressBookCountry> = emptyMap()
)
