package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The object the holds information about a country the user can put for their phone number
 */
data class AddEditAddressBookCountryCode (

    /**
     * A country code for this country
     */
    @JsonProperty("countryCode")
    val countryCode: String = "",

    /**
     * The international dialling code for this country
     */
    @JsonProperty("dialCode")
    val dialCode: String = ""
)
