/*
 * Holds a country code and a postcode lookup code for JSON binding, both defaulting to empty
 * strings.
 */
package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddEditAddressBookCountry(
    @JsonProperty("countryCode") val countryCode: String = "",
    @JsonProperty("postcodeLookupCode") val postcodeLookupCode: String = ""
)
