/*
 * Content block of the product details page, with two optional connections read by Jackson, one
 * for gift-with-purchase banners and one for unlocked promo messages, both wrapped in Edge.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class ProductDetailsPageContent(

    @JsonProperty("giftWithPurchaseBannerConnection")
    val giftWithPurchaseBannerConnection: Edge<ProductDetailsGiftWithPurchaseBanner>?,

    @JsonProperty("unlockedPromoMessagesConnection")
    val unlockedPromoMessagesConnection: Edge<ProductDetailsUnlockedPromoMessage>?

)
