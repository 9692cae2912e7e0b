/*
 * Bundles a search's keyword, term, title, sort key, action values, standard and exception facet
 * lists, response and brand details into one parcelable value.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only title, both facet lists, searchActionValues and searchResponse lack defaults.
 */
@Parcelize
data class SearchData(
    val keyword: String? = null,
    val searchTerm: String = "",
    val title: String,
    val sortBy: String? = null,
    val searchActionValues: List<SearchActionValue>,
    val standardFacetEntries: List<ProductListFacetEntry>,
    val exceptionFacetEntries: List<ProductListFacetEntry>,
    val searchResponse: ProductSearchResponse,
    val brandName: String? = null,
    val brandSeoKey: String? = null,
): Parcelable
