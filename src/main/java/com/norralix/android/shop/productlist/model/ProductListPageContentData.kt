/*
 * Jackson wrapper exposing the optional "page" object of the page-content data.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListPageContentData(
    @JsonProperty("page") val page: ProductListPageContentPage?)
