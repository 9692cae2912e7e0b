/*
 * Holds one wishlist variant deserialised by Jackson and computes its display values once, at
 * construction: a stock flag, image URLs via NNSettingsUrl, and price strings.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.util2.orZero
import app.compose.extensions.toCommaFormattedPriceText
import settings.NNSettingsUrl

data class WishlistResponseVariant(
    @JsonProperty("skuId") val sku: String?,
    @JsonProperty("colourInfo") val colourInfo: WishlistResponseColourInfo?,
    @JsonProperty("size") val size: String?,
    @JsonProperty("price") val price: WishlistResponseVariantPrice?,
    @JsonProperty("media") val media: WishlistResponseVariantMedia?,
    @JsonProperty("availableQuantity") val availableQuantity: Int?
) {

    /**
     * True only when orZero of availableQuantity exceeds zero, so a quantity of 0 reads as out of
     * stock.
     */
    val inStock: Boolean = availableQuantity.orZero() > 0

    val imageUrl: String? = media?.formattedData?.defaultImage
            ?.let { NNSettingsUrl("WishlistSuperGraphImageURL", mapOf("{IMAGE_PATH}" to it)) }
    /**
     * Each path fills {IMAGE_PATH}; absent media gives an empty list, not null.
     */
    val imageUrls: List<String> = media?.formattedData?.images?.map {
        NNSettingsUrl("WishlistSuperGraphImageURL", mapOf("{IMAGE_PATH}" to it))
    } ?: emptyList()

    /**
     * Order is current, markdown, previous markdown; any absent price stays null.
     */
    val formattedPrices: Triple<String?, String?, String?> = Triple(
        price?.price?.toCommaFormattedPriceText(),
        price?.wasPrice?.toCommaFormattedPriceText(),
        price?.wasWasPrice?.toCommaFormattedPriceText()
    )

}
