/*
 * Derives display data for one wishlisted product from Jackson-bound JSON. The init block groups
 * variants by colour, then finds the variant the wishlist points to, with its colour and size.
 * Jackson ignores the derived fields, and each is set once, in an order where later steps read
 * earlier results.
 */
package com.norralix.android.wishlist.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseProduct(
    @JsonProperty("wishlistedSku") val wishlistedSku: String?,
    @JsonProperty("product") val productData: WishlistResponseProductData?
) {

    @JsonIgnore val colours: List<WishlistColour>
    @JsonIgnore val remoteProductSku: String?
    @JsonIgnore val remoteProductVariant: WishlistResponseVariant?
    @JsonIgnore val remoteProductColour: WishlistColour?
    @JsonIgnore val remoteProductSize: String?
    @JsonIgnore val hasSizes: Boolean
    @JsonIgnore val fallbackImageUrl: String?

    init {
        // Groups by distinct colour info, and a null colour info forms its own group; each colour
        // takes its images from the first variant that has them.
        this.colours = productData?.variants?.map { it.colourInfo }?.toSet()?.map { colourInfo ->
            val name = colourInfo?.name
            val imageUrl = productData.variants?.firstOrNull { it.colourInfo == colourInfo && it.imageUrl != null }?.imageUrl
            val imageUrls = productData.variants?.firstOrNull { it.colourInfo == colourInfo && it.imageUrls?.isNotEmpty() == true }?.imageUrls ?: emptyList()
            val swatch = colourInfo?.swatch
            WishlistColour(name, imageUrl, imageUrls, swatch, productData.variants?.filter { it.colourInfo == colourInfo } ?: emptyList())
        } ?: emptyList()

        // Without a wishlisted SKU, a SKU is set only when the product has exactly one variant.
        this.remoteProductSku = this.wishlistedSku ?: this.productData?.variants?.singleOrNull()?.sku

        this.remoteProductVariant = this.remoteProductSku?.takeIf { it.isNotEmpty() }?.let { remoteProductSku ->
            this.productData?.variants?.firstOrNull { it.sku == remoteProductSku }
        }

        // Colours whose name is null are never matched.
        this.remoteProductColour = this.remoteProductVariant?.let { remoteVariant ->
            this.colours.filter { it.name != null }.firstOrNull { it.variants.contains(remoteVariant) }
        }

        this.remoteProductSize = this.remoteProductVariant?.size?.takeIf { it.isNotEmpty() }

        // Counts non-empty sizes, not distinct ones: sizes "S" and "" give false, while "S" and
        // "M" give true.
        this.hasSizes = this.colours.any { colour ->
            colour.variants.map { it.size?.takeIf { it.isNotEmpty() } }.filterNotNull().count() > 1
        }

        fallbackImageUrl = productData?.variants?.firstNotNullOfOrNull { it.imageUrl }
    }
}
