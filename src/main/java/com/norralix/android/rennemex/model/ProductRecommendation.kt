package com.norralix.android.rennemex.model

import com.fasterxml.jackson.annotation.JsonProperty
import app.session.AppUtils
import app.session.DisplayFlagManager
import app.compose.extensions.certifyUriScheme

/**
 * Data class for a Product Recommendation.
 *
 * @property partNumber This is used to identify each product.
 * @property _name The raw name, split into [name] and [subBrand].
 * @property brand The Brand name.
 * @property _defaultImageUrl The raw image URL; [imageUrl] is this with its URI scheme certified.
 * @property _prices The list of prices.
 * @property displayFlag The display flag, or null when it is suppressed.
 */
data class ProductRecommendation(
        @JsonProperty("productId") val partNumber: String?,
        @JsonProperty("name") private val _name: String?,
        @JsonProperty("brand") val brand: String?,
        @JsonProperty("defaultImageUrl") private val _defaultImageUrl: String?,
        @JsonProperty("displayFlag") private val _displayFlag: String?,
        @JsonProperty("lowestPrice") private val _prices: List<ProductRecommendationPrices>?,
) {

    /**
     * Name and sub-brand parsed from [_name].
     */
    private val _splitName = AppUtils.getProductNameSubBrand(_name)

    val name = _splitName.first
    val subBrand = _splitName.second

    /**
     * Null when no default image URL was sent.
     */
    val imageUrl = _defaultImageUrl?.certifyUriScheme()

    val displayFlag = _displayFlag?.let {
        // A suppressed flag becomes null, so callers never see it.
        if (DisplayFlagManager.isDisplayFlagSuppressed(it)) null
        else it
    }

    /**
     * Returns the first price entry whose currency matches exactly, or null when none matches or
     * the price list is absent.
     */
    fun getPrices(currency: String) = _prices?.firstOrNull { it.currency == currency }

    /**
     * Prints the raw fields, not the derived name, sub-brand, image URL or flag.
     */
    override fun toString(): String {
        return "ProductRecommendation(partNumber=$partNumber, _name=$_name, brand=$brand, _defaultImageUrl=$_defaultImageUrl, _displayFlag=$_displayFlag, _prices=$_prices)"
    }
}
