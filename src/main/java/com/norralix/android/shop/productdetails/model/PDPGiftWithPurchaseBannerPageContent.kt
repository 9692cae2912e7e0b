/*
 * Binds the JSON key giftWithPurchaseBannerConnection to a nullable Edge of
 * PDPGiftWithPurchaseBanner, exposed in Kotlin as connection.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class PDPGiftWithPurchaseBannerPageContent(
    @JsonProperty("giftWithPurchaseBannerConnection")
    val connection: Edge<PDPGiftWithPurchaseBanner>?,
)
