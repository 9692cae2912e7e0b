/*
 * Holds one sort option read from JSON: its title and an edge leading to SortByNode data, either
 * of which may be null.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.networking.model.Edge

data class SortByItem(
    @param:JsonProperty("title")
    @field:JsonProperty("title")
    val title: String?,
    @param:JsonProperty("sortByConnection")
    @field:JsonProperty("sortByConnection")
    val sortByConnection: Edge<SortByNode>?
)
