/*
 * Middle link of the chain, binding the "content" key to an optional ProductDetailsPageContent.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductDetailsPageContentPage(

    @JsonProperty("content")
    val content: ProductDetailsPageContent?

)
