/*
 * Concrete SuperGraphResponse subclass parameterized with ProductListPageExceptionsResponse, which
 * fixes the generic type in a named class.
 */
package com.norralix.android.shop.productlist.model

import com.norralix.android.networking.model.SuperGraphResponse

class ProductListPageExceptionsData : SuperGraphResponse<ProductListPageExceptionsResponse>()
