/*
 * Jackson-mapped colour whose nullable name and swatch come from same-named JSON keys.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class BundleColourInfo(
    @param:JsonProperty("name") @field:JsonProperty("name") val name: String?,
    @param:JsonProperty("swatch") @field:JsonProperty("swatch") val swatch: String?,
)
