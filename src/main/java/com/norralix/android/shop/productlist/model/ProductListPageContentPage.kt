/*
 * Jackson wrapper mapping the optional "content" object to ProductListPageContent.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListPageContentPage(
    @JsonProperty("content") val content: ProductListPageContent?)
