/*
 * Maps an auth reply's access token and its lifetime, in seconds, from JSON.
 */
package com.norralix.android.networking.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SuperGraphAuthResponse(
    @JsonProperty("access_token")
    val authToken: String,

    @JsonProperty("expires_in")
    val expirationInSeconds: Long
)
