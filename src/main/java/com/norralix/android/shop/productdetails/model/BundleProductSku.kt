/*
 * Describes one SKU of a bundle product as mapped from JSON, and derives stock availability from
 * its quantity.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.util2.orZero

data class BundleProductSku(
    @JsonProperty("availableQuantity") val availableQuantity: Int?,
    @JsonProperty("colourInfo") val colourInfo: BundleColourInfo?,
    @JsonProperty("price") val price: BundleProductPrice?,
    @JsonProperty("skuId") val skuId: String?,
    @JsonProperty("size") val size: String?,
    @JsonProperty("media") val media: BundleProductMedia?
) {
    /**
     * Only a quantity above zero counts as in stock: 3 gives true, 0 gives false.
     */
    val inStock: Boolean get() = availableQuantity.orZero() > 0
}
