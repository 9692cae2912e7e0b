/*
 * Jackson-bound banner link with optional href and title strings.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsGiftWithPurchaseBannerLink(

    @JsonProperty("href")
    val href: String?,

    @JsonProperty("title")
    val title: String?

)
