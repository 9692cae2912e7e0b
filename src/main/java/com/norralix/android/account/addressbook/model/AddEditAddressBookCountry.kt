package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The object the holds information about a country used for the address book.
 */
data class AddEditAddressBookCountry (

    /**
     * A country code for this country
     */
    @JsonProperty("countryCode")
    val countryCode: String = "",

    /**
     * A country code used when requesting a postcode search
     */
    @JsonProperty("postcodeLookupCode")
    @Suppress("unused")
    val postcodeLookupCode: String = ""
)
