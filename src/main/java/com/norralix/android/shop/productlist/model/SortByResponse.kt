package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

/** Represents a sort-by options response. */
data class SortByResponse(

        @JsonProperty("allSortByGroup")
        private val _sortByGroup: SortByGroup?,
) {

    /** The [SortByNode] objects of the first sort-by item, or an empty list if there are none. */
    val sortByItems: List<SortByNode> = _sortByGroup?.items?.firstOrNull()?.sortByConnection?.nodesList ?: emptyList()
}
