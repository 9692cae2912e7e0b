/*
 * Maps a JSON object's "items" array to a nullable list of sort items.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SortByGroup(
    @param:JsonProperty("items")
    @field:JsonProperty("items")
    val items: List<SortByItem>?
)
