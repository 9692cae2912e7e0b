/*
 * Jackson-mapped result holding a success flag and a token that may be null.
 */
package com.norralix.android.profile.model

import com.fasterxml.jackson.annotation.JsonProperty

data class GoogleWalletResponse(
    @JsonProperty("success") val success: Boolean,
    @JsonProperty("token") val token: String?
)
