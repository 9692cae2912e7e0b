/*
 * Carries a sort node's title and seo key; in the JSON the key is the lowercase "seokey".
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SortByNode(
    @param:JsonProperty("seokey")
    @field:JsonProperty("seokey")
    val seoKey: String?,
    @param:JsonProperty("title")
    @field:JsonProperty("title")
    val title: String?
)
