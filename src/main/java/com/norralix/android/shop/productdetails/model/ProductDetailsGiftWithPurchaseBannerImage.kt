/*
 * Jackson-bound banner image holding one optional URL, read from "ipsImageUrl".
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsGiftWithPurchaseBannerImage(

    @JsonProperty("ipsImageUrl")
    val ipsImageUrl: String?

)
