/*
 * Maps the JSON access_token field into a nullable access token.
 */
package com.norralix.android.tracking.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SFSalesForceAPIAuthCallback(
    @JsonProperty("access_token") val accessToken: String?
)
