/*
 * Wrapper whose nullable response field carries the parsed order-completion result.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ParseOrderCompleteResponse(
    @JsonProperty("response") val response: OrderCompleteResponse?)
