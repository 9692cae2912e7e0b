/*
 * Holds a login response parsed from JSON; names, email and salutation are non-null, while
 * contact, action and token fields may be null.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Response (
	@JsonProperty("firstName") val firstName : String,
	@JsonProperty("lastName") val lastName : String,
	@JsonProperty("email") val email : String,
	@JsonProperty("salutation") val salutation : String,
	@JsonProperty("gender") val gender : String?,
	@JsonProperty("action") val action : String?,
	@JsonProperty("phoneCountry") val phoneCountry : String?,
	@JsonProperty("phonePrefix") val phonePrefix : String?,
	@JsonProperty("phoneNumber") val phoneNumber : String?,
	@JsonProperty("authToken") val authToken : String?,
	@JsonProperty("isBasketMerge") val isBasketMerge : Boolean = false,
	@JsonProperty("itemsBasketMerge") val itemsBasketMerge : Int = 0,
)
