/*
 * Jackson-mapped order item: nullable part number plus an isBtb flag defaulting to false.
 */
package com.norralix.android.checkout.model

import com.fasterxml.jackson.annotation.JsonProperty

data class OrderCompleteResponseItems(
    @param:JsonProperty("partNumber") val partNumber: String?,
    @param:JsonProperty("isBtb") val isBtb: Boolean = false)
