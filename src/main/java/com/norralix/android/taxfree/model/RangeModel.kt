/*
 * Per-country refund record parsed from JSON. Rate, currency, minimum amount and ISO code stay raw
 * strings, and the refund bands are held in ranges.
 */
package com.norralix.android.taxfree.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class RangeModel(
    @JsonProperty("Country") val country: String,
    @JsonProperty("Standard VAT Rate") val standardVATRate: String,
    @JsonProperty("Currency") val currency: String,
    @JsonProperty("Minimum Amount") val minimumAmount: String,
    @JsonProperty("ISO Code") val iSOCode: String,
    @JsonProperty("ranges") val ranges: List<Range>
)
