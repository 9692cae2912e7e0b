/*
 * Request body carrying a single URL for a proxy call.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

internal data class ProxyRequest(
    @JsonProperty("url") val url: String?)
