/*
 * Holds the gift-with-purchase banner data parsed from JSON: images, filters, link and texts, each
 * nullable when absent; the JSON key header fills title.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsGiftWithPurchaseBanner(
    @JsonProperty("bannerImage") val bannerImage: List<ProductDetailsGiftWithPurchaseBannerImage>?,
    @JsonProperty("filters") val filters: ProductDetailsGiftWithPurchaseBannerFilters?,
    @JsonProperty("link") val link: ProductDetailsGiftWithPurchaseBannerLink?,
    @JsonProperty("subCopy") val subCopy: String?,
    @JsonProperty("header") val title: String?
)
