/*
 * Wraps a JSON list of string-to-string maps under the address key, ignoring unknown fields and
 * defaulting to an empty list.
 */
package com.norralix.android.settings.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class AddressFormatResponse(
    @JsonProperty("address") val address: List<Map<String, String>> = emptyList()
)
