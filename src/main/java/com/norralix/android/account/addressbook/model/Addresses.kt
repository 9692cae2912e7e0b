/*
 * Deserializes a JSON object's addresses array into a list, ignoring any other JSON fields.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Addresses(

	@JsonProperty("addresses") val addresses: List<Address>? = arrayListOf()
)
