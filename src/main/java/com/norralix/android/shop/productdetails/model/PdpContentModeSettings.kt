package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * PDP content modes
 */
data class PdpContentModeSettings(
    @param:JsonProperty("salesTaxMessage") @field:JsonProperty("salesTaxMessage") val salesTaxMessage: Boolean = false,
    @param:JsonProperty("genericBanner") @field:JsonProperty("genericBanner") val genericBanner: Boolean = false,
    @param:JsonProperty("sizeGuide") @field:JsonProperty("sizeGuide") val sizeGuide: Boolean = false,
    @param:JsonProperty("otherInfo") @field:JsonProperty("otherInfo") val otherInfo: Boolean = false,
    @param:JsonProperty("notifyMe") @field:JsonProperty("notifyMe") val notifyMe: Boolean = false,
    @param:JsonProperty("ymal") @field:JsonProperty("ymal") val ymal: Boolean = false,
    @param:JsonProperty("renneMex") @field:JsonProperty("renneMex") val renneMex: Boolean = false,
    @param:JsonProperty("norralixSays") @field:JsonProperty("norralixSays") val norralixSays: Boolean = false,
    @param:JsonProperty("recentlyViewed") @field:JsonProperty("recentlyViewed") val recentlyViewed: Boolean = false,
)
