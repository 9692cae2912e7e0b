/*
 * Maps a JSON error body, where a missing key falls back to success false and empty messages.
 */
package com.norralix.android.ballottobuy.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BallotNetworkError(
    @JsonProperty("success")
    val success: Boolean = false,
    @JsonProperty("error")
    val errorMessage: String? = "",
    @JsonProperty("errorDisplay")
    val errorMessageDisplay: String? = "",
)
