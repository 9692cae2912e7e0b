/*
 * One refund band parsed from JSON, with every amount kept as text.
 */
package com.norralix.android.taxfree.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * amountTo is the only field typed non-null; the other fields may hold null as well as an empty
 * string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class RefundRange(
    @JsonProperty("Amount Type") val amountType: String? = "",
    @JsonProperty("Amount From") val amountFrom: String? = "",
    @JsonProperty("Amount To") val amountTo: String = "",
    @JsonProperty("Amount To Refund") val amountToRefund: String? = "",
    @JsonProperty("VAT Element") val vatElement: String? = ""
)
