/*
 * Holds one Boolean switch per product page section for a single mode. Jackson fills the switches
 * from the JSON keys named in the annotations, and any key absent from the JSON leaves its switch
 * false.
 */
package com.norralix.android.shop.productdetails.views.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PdpContentModeSettings(
    @param:JsonProperty("btbTimer") val btbTimer: Boolean = false,
    @param:JsonProperty("salesTaxMessage") val salesTaxMessage: Boolean = false,
    @param:JsonProperty("genericBanner") val genericBanner: Boolean = false,
    @param:JsonProperty("btbBanner") val btbBanner: Boolean = false,
    @param:JsonProperty("sizeGuide") val sizeGuide: Boolean = false,
    @param:JsonProperty("otherInfo") val otherInfo: Boolean = false,
    @param:JsonProperty("betterBuying") val betterBuying: Boolean = false,
    @param:JsonProperty("notifyMe") val notifyMe: Boolean = false,
    @param:JsonProperty("ymal") val ymal: Boolean = false,
    @param:JsonProperty("norralixSays") val norralixSays: Boolean = false,
    @param:JsonProperty("recentlyViewed") val recentlyViewed: Boolean = false,
)
