/*
 * Holds one address-book contact as Jackson binds it from JSON, and builds display strings from
 * it: the first two address lines and a single combined name.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key zipCode binds to postcode; any Kotlin caller must pass addressLine and each field
 * that has no default.
 */
data class Address constructor(
        @JsonProperty("personTitle") val personTitle: String? = "",
        @JsonProperty("firstName") val firstName: String? = "",
        @JsonProperty("lastName") val lastName: String? = "",
        @JsonProperty("addressId") val addressId: String? = "",
        @JsonProperty("addressLine") val addressLine: List<String>?,
        @JsonProperty("country") val country: String? = "",
        @JsonProperty("city") val city: String?,
        @JsonProperty("zipCode") val postcode: String?,
        @JsonProperty("language") val language: String?,
        @JsonProperty("mobilePhone1") val mobilePhone1: String?,
        @JsonProperty("mobilePhone1Country") val mobilePhone1Country: String?
) {
        /**
         * Takes index 0 of addressLine, or an empty string when the list is null or empty.
         */
        val firstLineAddress: String
                get() = addressLine?.getOrNull(0) ?: ""

        /**
         * Takes index 1 in the same way, so a list with only one line gives "" here.
         */
        val secondLineAddress: String
                get() = addressLine?.getOrNull(1) ?: ""

        /**
         * Joins title, first and last name with single spaces and no trimming, so title "", Ann
         * and Lee give " Ann Lee".
         */
        val name: String
                get() = "$personTitle $firstName $lastName"
}
