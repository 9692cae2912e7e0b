/*
 * Jackson wrapper holding the optional "page" object of the page-exceptions data.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListPageExceptionsResponse(
    @JsonProperty("page") val page: ProductListPageExceptionsContent?)
