/*
 * Wraps the optional formatted media read from the formattedData key.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BundleProductMedia(
    @param:JsonProperty("formattedData") @field:JsonProperty("formattedData") val formattedData: BundleProductFormattedMedia?,
)
