/*
 * Jackson-mapped wallet pass data; customerName and generatePass map to "customer" and "generate",
 * and no field has a default.
 */
package com.norralix.android.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GoogleWalletPayload(
    @JsonProperty("email") val email: String,
    @JsonProperty("customer") val customerName: String,
    @JsonProperty("membershipStatus") val membershipStatus: String,
    @JsonProperty("generate") val generatePass: Boolean
)
