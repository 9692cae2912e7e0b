/*
 * Wraps one RefundRange read from the "Refund Range" key and ignores other keys.
 */
package com.norralix.android.taxfree.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Range(
    @JsonProperty("Refund Range") val refundRange: RefundRange
)
