/*
 * Carries one address-book entry read from JSON and, at construction, derives a full name and two
 * address display lines.
 */
package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Address(
    @JsonProperty("personTitle") val personTitle: String? = "",
    @JsonProperty("firstName") val firstName: String? = "",
    @JsonProperty("lastName") val lastName: String? = "",
    @JsonProperty("addressId") val addressId: String? = "",
    @JsonProperty("addressLine") val addressLine: List<String>?,
    @JsonProperty("country") val country: String? = "",
    @JsonProperty("city") val city: String?,
    @JsonProperty("state") val county: String?,
    @JsonProperty("zipCode") val postcode: String?,
    @JsonProperty("language") val language: String?,
    @JsonProperty("mobilePhone1") val mobilePhone1: String?,
    @JsonProperty("mobilePhone1Country") val mobilePhone1Country: String?
) {

    /**
     * Nulls are dropped and blanks filtered, so title "", first "Ann", last "Lee" gives "Ann Lee".
     */
    val fullName: String = listOfNotNull(personTitle, firstName, lastName)
        .filter { it.isNotBlank() }
        .joinToString(" ")

    /**
     * Only the first two address lines plus city are used, so ["1 High St", ""] with city "York"
     * gives "1 High St, York".
     */
    val addressLineOne: String = listOfNotNull(addressLine?.getOrNull(0), addressLine?.getOrNull(1), city)
        .filter { it.isNotBlank() }
        .joinToString(", ")

    val addressLineTwo: String = listOfNotNull(postcode, country)
        .filter { it.isNotBlank() }
        .joinToString(", ")
}
