/*
 * Jackson-mapped response whose access_token defaults to null.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RegistrationInformationResponse(
    @JsonProperty("access_token")
    val accessToken: String? = null
)
