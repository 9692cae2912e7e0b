package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** Representing an Address suggestion from lookup */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AddressLookupResults(
    @JsonProperty("suggestion") val suggestion: String = "",
    @JsonProperty("format") val format: String = ""
)
