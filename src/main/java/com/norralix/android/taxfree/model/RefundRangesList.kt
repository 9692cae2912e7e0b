/*
 * Top-level JSON wrapper for the per-country refund records under "Refunds"; the list may be null.
 */
package com.norralix.android.taxfree.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RefundRangesList(
    @JsonProperty("Refunds") val refunds: List<RangeModel>?
)
