/*
 * Carries one product line's JSON-bound fields as strings, ignores unknown properties, and derives
 * an alternate image id from imageId.
 */
package com.norralix.android.orders.model

import settings.NNSettingsString

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ProductDetail (

        @JsonProperty("brandName") val brandName: String?,
        @JsonProperty("size") val size: String?,
        @JsonProperty("description") val description: String?,
        @JsonProperty("colour") val colour: String?,
        @JsonProperty("quantity") val quantity: String?,
        @JsonProperty("imageId") val imageId: String? = "",
        @JsonProperty("price") val price: String?,
        @JsonProperty("productId") val productId: String = ""
){
        /**
         * Drops the last character of imageId and appends the AltImageCode setting, so "AB1"
         * becomes "AB" plus that setting; a null, empty or blank imageId yields an empty string.
         */
        val altImage: String get() {
                return if(imageId != null && imageId.isNotBlank()) imageId.dropLast(1) + NNSettingsString("AltImageCode") else ""
        }
}
