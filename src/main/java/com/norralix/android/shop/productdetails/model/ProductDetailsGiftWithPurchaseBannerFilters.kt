/*
 * Jackson-bound set of six optional filters for the gift-with-purchase banner, each read from its
 * own JSON key as an include/exclude pair.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every filter is nullable; only partNumber has a JSON key that differs from its property name, as
 * it binds to "pgid".
 */
data class ProductDetailsGiftWithPurchaseBannerFilters(

    @JsonProperty("availability")
    val availability: ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter?,

    @JsonProperty("brand")
    val brand: ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter?,

    @JsonProperty("country")
    val country: ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter?,

    @JsonProperty("displayFlag")
    val displayFlag: ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter?,

    @JsonProperty("division")
    val division: ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter?,

    @JsonProperty("pgid")
    val partNumber: ProductDetailsGiftWithPurchaseBannerIncludeExcludeFilter?

)
