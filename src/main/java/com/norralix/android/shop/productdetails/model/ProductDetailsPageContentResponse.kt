/*
 * Adds no members; it only sets SuperGraphResponse's type argument to
 * ProductDetailsPageContentData.
 */
package com.norralix.android.shop.productdetails.model

import com.norralix.android.networking.model.SuperGraphResponse

class ProductDetailsPageContentResponse : SuperGraphResponse<ProductDetailsPageContentData>()
