/*
 * Holds a card's billing address read from JSON by Jackson, and builds a display name from its
 * title and name fields.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PaymentCardAddress(
    @JsonProperty("addressLine") val addressLine: List<String>,
    @JsonProperty("city") val city: String,
    @JsonProperty("zipCode") val postCode: String,
    @JsonProperty("country") val country: String,
    @JsonProperty("firstName") private val _firstName: String,
    @JsonProperty("lastName") private val _lastName: String,
    @JsonProperty("personTitle") private val _personTitle: String
) {

    /** Returns the prettified name of the person on the card. */
    val cardName: String = listOf(_personTitle, _firstName, _lastName).filterNot {
        // Blank parts are skipped, so "Mr", "" and "Smith" join to "Mr Smith" with single spaces.
        it.isBlank()
    }.joinToString(" ")
}
