/*
 * Jackson model for one add-address error, with nullable fields that default to empty strings.
 */
package com.norralix.android.account.addressbook.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AddAddressError(
	@JsonProperty("errorText")	val errorText: String? = "",
	@JsonProperty("errorParams") val errorParams: String? = ""
)
