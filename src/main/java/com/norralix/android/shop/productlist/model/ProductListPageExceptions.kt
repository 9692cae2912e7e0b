/*
 * Jackson model listing page exception details; the constructor default is an empty list, though
 * null is still allowed.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductListPageExceptions(
    @JsonProperty("pagesDetails") val pagesDetails: List<ProductListPageExceptionsDetails>? = listOf())
