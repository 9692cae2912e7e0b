/*
 * Response exposing one action: actionV2 when it is non-blank, otherwise action.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

internal data class ProxyResponse(
    @JsonProperty("action") private val _action: String?,
    @JsonProperty("actionV2") private val _actionV2: String?
) {

    val action = _actionV2?.takeIf { it.isNotBlank() } ?: _action
}
