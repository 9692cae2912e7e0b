package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The object used when adding or editing an address proxies the information on where an address can be from and the correct
 * dialling code to use when entering a phone number
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddEditAddressBookInformation (

    /**
     * The ISO country code of the selected country
     */
    @JsonProperty("selectedCountryCodeISO")
    val selectedCountryCodeISO: String? = "",

    /**
     * A list of country codes used to select the dial code
     */
    @JsonProperty("dialCodeCountryList")
    val dialCodeCountryList : Map<String, AddEditAddressBookCountryCode>? = mapOf(),

    /**
     * A list of countries an address can be in
     */
    @JsonProperty("countryList")
    val countryList : Map<String, AddEditAddressBookCountry> = mapOf()
)
