/*
 * Holds one bundle product as mapped by Jackson and derives display values from its variants at
 * construction. Colour and size counts pick the selection type, and distinct priced entries drive
 * the lowest-price texts.
 */
package com.norralix.android.shop.productdetails.model

import app.compose.extensions.toPriceText
import app.session.DisplayFlagManager
import settings.NNSettingsString
import app.util2.orZero
import com.fasterxml.jackson.annotation.JsonProperty

data class BundleProduct(
    @param:JsonProperty("brand") @field:JsonProperty("brand") val brand: String?,
    @param:JsonProperty("displayFlag") @field:JsonProperty("displayFlag") private val _displayFlag: String?,
    @param:JsonProperty("name") @field:JsonProperty("name") val name: String?,
    @param:JsonProperty("productId") @field:JsonProperty("productId") val partNumber: String?,
    @param:JsonProperty("skus") @field:JsonProperty("skus") val variants: List<BundleProductVariant>? = emptyList(),
) {

    /** The position in the bundle/collection */
    var index: Int = 0

    /**
     * The flag becomes null whenever DisplayFlagManager suppresses it.
     */
    val displayFlag: String? = _displayFlag?.takeUnless {
        DisplayFlagManager.isDisplayFlagSuppressed(it)
    }

    /**
     * Only distinct non-null colour names count; null variants give zero, so false.
     */
    val hasMultipleColours = variants?.mapNotNull { it.colourInfo?.name }?.distinct()?.size.orZero() > 1

    val hasMultipleSizes = variants?.mapNotNull { it.size }?.distinct()?.size.orZero() > 1

    val bundleProductType: BundleProductType = when {
        // A lone variant skips selection; e.g. red S and blue S share one size, giving COLOUR.
        variants?.size == 1 -> BundleProductType.ADD_TO_BAG
        hasMultipleColours -> when {
            // Multiple colours but only one size: use the colour selection
            variants?.distinctBy { it.size }?.size == 1 -> BundleProductType.COLOUR
            else -> BundleProductType.SIZE
        }
        else -> BundleProductType.SIZE
    }

    val prices: List<BundleProductPrice> = variants?.mapNotNull { it.price }?.filter { it.price != null }?.distinct().orEmpty()

    /**
     * Returns the first entry holding the minimum, e.g. 12.0 from entries priced 15.0 and 12.0.
     */
    val lowestPrices: BundleProductPrice? = prices.mapNotNull { it.price }
        .minOrNull()
        ?.let { priceValue -> prices.firstOrNull { it.price == priceValue } }

    val formattedLowestPriceText = lowestPrices?.price?.toPriceText()?.let { lowestPriceText ->
        if (prices.size > 1) {
            // More than one distinct price entry puts the lowest into the {PRICE} placeholder of
            // this setting.
            NNSettingsString("BundleMultiplePriceText", mapOf("{PRICE}" to lowestPriceText))
        } else {
            lowestPriceText
        }
    }

    /**
     * Current, was and was-was texts in order, each null when its price is missing.
     */
    val formattedLowestPrices = Triple(
        formattedLowestPriceText,
        lowestPrices?.wasPrice?.toPriceText(),
        lowestPrices?.wasWasPrice?.toPriceText()
    )
}
