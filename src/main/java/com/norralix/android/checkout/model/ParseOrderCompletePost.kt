/*
 * Request body pairing an HTML string with a session ID and API key under Jackson property names.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ParseOrderCompletePost(
    @JsonProperty("html") val html: String,
    @JsonProperty("morelyticsSessionID") val morelyticsSessionID: String,
    @JsonProperty("morelyticsAPIKey") val morelyticsAPIKey: String)
