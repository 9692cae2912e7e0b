package com.norralix.android.shop.productdetails.model

import com.norralix.android.networking.model.SuperGraphResponse

/**
 * A SuperGraphResponse holding [ProductDetailsUnlockedPromoDiscountData]
 */
class ProductDetailsUnlockedPromoDiscountResponse : SuperGraphResponse<ProductDetailsUnlockedPromoDiscountData?>()
