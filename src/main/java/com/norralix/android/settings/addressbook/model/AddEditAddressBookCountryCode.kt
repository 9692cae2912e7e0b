/*
 * Pairs a country code with its dial code for JSON binding.
 */
package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddEditAddressBookCountryCode(
    @JsonProperty("countryCode") val countryCode: String = "",
    @JsonProperty("dialCode") val dialCode: String = ""
) {
    /**
     * Declared in the class body, so data-class equals, hashCode and copy leave it out.
     */
    var displayCode: String? = null
}
