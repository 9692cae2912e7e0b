/*
 * One lookup result with a suggestion string and its format string; extra JSON keys are ignored
 * during binding.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
internal data class AddressLookupResults(
        @JsonProperty("suggestion") val suggestion: String? = "",
        @JsonProperty("format") val format: String? = ""
)
