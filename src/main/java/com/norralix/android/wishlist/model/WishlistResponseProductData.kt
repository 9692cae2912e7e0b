/*
 * Holds one wishlist product as Jackson deserializes it from JSON, mapping keys such as productId
 * and skus onto Kotlin property names. The raw image URLs and display flag are private and exposed
 * only through derived properties, which are computed once at construction.
 */
package com.norralix.android.wishlist.model

import app.compose.extensions.certifyUriScheme
import app.session.DisplayFlagManager
import com.fasterxml.jackson.annotation.JsonProperty

data class WishlistResponseProductData(
    @JsonProperty("ageRestricted") val ageRestricted: Boolean?,
    @JsonProperty("defaultImageUrl") private val _defaultImageUrl: String?,
    @JsonProperty("alternateImageUrl") private val _altImageUrl: String?,
    @JsonProperty("brandInfo") val brandInfo: WishlistResponseBrandInfo?,
    @JsonProperty("department") val department: WishlistResponseDepartment?,
    @JsonProperty("displayFlag") private val _displayFlag: String?,
    @JsonProperty("division") val division: WishlistResponseDivision?,
    @JsonProperty("group") val group: WishlistResponseGroup?,
    @JsonProperty("inStock") val inStock: Boolean?,
    @JsonProperty("name") val name: String?,
    @JsonProperty("personalisation") val personalisation: WishlistResponsePersonalisation?,
    @JsonProperty("productId") val partNumber: String?,
    @JsonProperty("ratingAndReviews") val ratingAndReviews: WishlistResponseRatingsReviews?,
    @JsonProperty("season") val season: WishlistResponseSeason?,
    @JsonProperty("skus") val variants: List<WishlistResponseVariant>? = emptyList()
) {
    // Distinct prices of the in-stock variants that actually carry a price
    val prices = variants?.filter { it.inStock }
        ?.mapNotNull { it.price }
        ?.filter { it.price != null }
        ?.distinct() ?: emptyList()

    /**
     * Runs the raw URL through certifyUriScheme; a missing URL stays null and the call is skipped.
     */
    val defaultImageUrl = _defaultImageUrl?.certifyUriScheme()

    val altImageUrl = _altImageUrl?.certifyUriScheme()

    /**
     * Yields null when the flag is absent or when DisplayFlagManager reports it suppressed;
     * otherwise it is the raw string unchanged.
     */
    val displayFlag = _displayFlag?.takeUnless {
        DisplayFlagManager.isDisplayFlagSuppressed(_displayFlag)
    }
}
