/*
 * Wraps the banner response, and Jackson binds the nullable data property from the JSON key data.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PDPGiftWithPurchaseBannerResponse(
    @JsonProperty("data")
    val data: PDPGiftWithPurchaseBannerData?,
)
