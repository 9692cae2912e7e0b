package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Repesentation of the data for an address lookup request  */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddressLookupResponse(@JsonProperty("results") val results: List<AddressLookupResults>? = emptyList())
