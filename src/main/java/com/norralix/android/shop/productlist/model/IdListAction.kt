/*
 * JSON model of a titled list of products. The JSON key `productIds` is read into `partNumbers`.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IdListAction(
    @JsonProperty("productIds") val partNumbers: List<String>,
    @JsonProperty("title") val title: String
)
