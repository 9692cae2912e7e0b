package com.norralix.android.views.model

import android.util.Patterns

import com.norralix.android.rennemex.model.ProductRecommendation
import com.norralix.android.shop.productdetails.model.YouMayAlsoLikeItem
import com.norralix.android.shop.productlist.model.ListProduct
import com.norralix.android.shop.recentlyviewed.model.RecentlyViewedItem

import app.compose.extensions.toPriceText

import kotlinx.collections.immutable.persistentMapOf

import settings.NNSettingsString
import settings.NNSettingsUrl

/**
 * Flattened card model built from several product sources; fields a source lacks stay null.
 */
data class StandardProductCarouselItem constructor(val brand: String?,
                                                   val description: String?,
                                                   val displayFlag: String?,
                                                   val imageUrl: String?,
                                                   val price: String?,
                                                   val wasPrice: String?,
                                                   val wasWasPrice: String?,
                                                   val sku: String?,
                                                   val partNumber: String?,
                                                   val action: String,
                                                   val productIdFredHopper: String? = null) {

    /**
     * SKU is left null, and the action always targets the part number.
     */
    constructor(item: ListProduct) : this(
        item.brand,
        item.name,
        item.banner,
        getImageUrl(item.image, item.altImage),
        item.price,
        item.wasPrice,
        item.wasWasPrice,
        null,
        item.partNumber,
        bl.b_2.a.buildAction("GOTO_PRODUCT", item.partNumber)
    )

    /**
     * Carries no banner or previous prices, and keeps the item's own action.
     */
    constructor(item: YouMayAlsoLikeItem) : this(
        item.brand,
        item.description,
        null,
        item.imageUrl,
        item.price,
        null,
        null,
        null,
        item.partNumber,
        item.action,
        null
    )

    /**
     * Prices come from the given currency; with none, all three are null. Markdown prices fill the
     * was and was-was slots.
     */
    constructor(partNumber: String, item: ProductRecommendation, currency: String) : this(
        item.brand,
        item.description,
        item.displayFlag,
        item.imageUrl,
        item.getPrices(currency)?.price?.toPriceText(),
        item.getPrices(currency)?.markdownPrice?.toPriceText(),
        item.getPrices(currency)?.prevMarkdownPrice?.toPriceText(),
        null,
        partNumber,
        bl.b_2.a.buildAction("GOTO_PRODUCT", partNumber),
        null
    )

    /**
     * The same image ID feeds both placeholders, the alt one derived from it. The raw SKU, commas
     * included, goes to productIdFredHopper.
     */
    constructor(item: RecentlyViewedItem) : this(
        item.brand,
        item.description,
        item.displayFlag,
        getImageUrl(item.imageId, getAltImageID(item.imageId)),
        item.price,
        item.wasPrice,
        item.wasWasPrice,
        item.sku?.takeIf { !it.contains(",") } ?: "", //A missing or comma-separated SKU becomes an empty String
        item.partNumber,
        bl.b_2.a.buildAction("GOTO_PRODUCT", item.partNumber ?: ""),
        item.sku
    )

    companion object {

        /**
         * Takes an [imageId] and produces the matching altImageID.
         *
         * The last character of the image code is removed and the alt image code from the settings is appended.
         *
         * @param imageId ID of an image.
         * @return The ID of the altImage, or an empty String if there is no [imageId].
         */
        private fun getAltImageID(imageId: String?): String {
            return imageId?.let {

                // Guards the substring below, which would throw on an empty string.
                if (it.isEmpty()) return ""

                // For example, "AB12C" becomes "AB12" followed by the configured alt code.
                val trimmedImageId = it.substring(0, it.length - 1)
                val altImageCode = NNSettingsString("AltImageCode")

                "$trimmedImageId$altImageCode"
            } ?: ""
        }

        /**
         * Returns the completed image URL for a given image.
         *
         * @param image Image ID pulled from a request object, or a full image URL.
         * @param altImage The alt image ID used for the {IMAGEIDALT} placeholder.
         * @return Full image URL.
         */
        private fun getImageUrl(image: String?, altImage: String? = null): String {
            if (image.isNullOrEmpty()) return ""
            // Full URLs are returned as they are, skipping the template.
            if (Patterns.WEB_URL.matcher(image).matches()) return image

            val urlData = persistentMapOf(
                "{IMAGEIDDEFAULT}" to image,
                "{IMAGEIDALT}" to (altImage ?: "")
            )

            // Both placeholders are filled; a null lookup gives an empty string.
            return NNSettingsUrl("ProductListImageUrl", urlData) ?: ""
        }
    }
}
