/*
 * Top of the data → page → content chain, binding the "page" key to an optional
 * ProductDetailsPageContentPage.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsPageContentData(

    @JsonProperty("page")
    val page: ProductDetailsPageContentPage?

)
