/*
 * Jackson wrapper mapping the optional "content" object to ProductListPageExceptions.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListPageExceptionsContent(
    @JsonProperty("content") val content: ProductListPageExceptions?)
