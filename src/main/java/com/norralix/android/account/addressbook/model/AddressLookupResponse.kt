/*
 * Holds the results list of address lookup suggestions read from JSON, skipping unknown keys
 * instead of failing.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class AddressLookupResponse(
        @JsonProperty("results") val results: List<AddressLookupResults>? = listOf()
)
