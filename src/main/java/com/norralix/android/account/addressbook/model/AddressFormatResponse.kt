/*
 * Holds the address and components lists from a JSON reply, each a list of string maps; unknown
 * keys are skipped instead of failing deserialization.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class AddressFormatResponse(
        @JsonProperty("address") val address: List<Map<String, String>>? = listOf(),
        @JsonProperty("components") val components: List<Map<String, String>>? = listOf()
)
