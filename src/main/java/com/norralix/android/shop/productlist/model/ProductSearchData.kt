package com.norralix.android.shop.productlist.model

import com.norralix.android.networking.model.SuperGraphResponse

/**
 *
 * <h1>Maps generic search response</h1>
 * <i>GraphQL JSON response model</i>
 */
class ProductSearchData : SuperGraphResponse<ProductSearchResponse?>()
