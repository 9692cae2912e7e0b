/*
 * Models one bundle product variant read from JSON, deriving its stock state and a display image
 * URL once, when the variant is constructed.
 */
package com.norralix.android.shop.productdetails.model

import app.session.ProductImageUrls
import app.util2.orZero
import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsUrl

data class BundleProductVariant(
    @JsonProperty("availableQuantity") val availableQuantity: Int?,
    @JsonProperty("colourInfo") val colourInfo: BundleColourInfo?,
    @JsonProperty("price") val price: BundleProductPrice?,
    @JsonProperty("skuId") val skuId: String?,
    @JsonProperty("size") val size: String?,
    @JsonProperty("media") val media: BundleProductMedia?
) {
    /**
     * A null availableQuantity counts as zero, so a missing quantity reads as out of stock.
     */
    val inStock = availableQuantity.orZero() > 0

    // Resolved once when the variant is created
    val getImageForVariant: String? = media?.formattedData?.defaultImage?.run {
        // The result is null if media, formattedData or defaultImage is missing.
        NNSettingsUrl("ProductDetailSuperGraphImageURL", mapOf(
            "{IMAGE_PATH}" to this,
            "{WIDTH}" to ProductImageUrls.getScaledWidth(true)
        ))
    }
}
