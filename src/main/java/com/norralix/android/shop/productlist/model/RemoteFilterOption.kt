/*
 * Carries the inputs for a remote product list query as a Parcelable: an optional URL, category
 * and brand lists, and a map of initial filter options.
 */
package com.norralix.android.shop.productlist.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("JsonIgnore")
@Parcelize
data class RemoteFilterOption(var remoteUrl: String? = null, var myCategories: MutableList<String> = mutableListOf(), var myBrands: MutableList<String> = mutableListOf(), var initialFilterOptions:  Map<String, String> = emptyMap()) : Parcelable {
    constructor(initialFilterOptionMap: Map<String, String>): this(null, mutableListOf(), mutableListOf(), initialFilterOptionMap)

    constructor(remoteUrlString: String, myCategoriesList: MutableList<String>) : this(remoteUrlString, myCategoriesList, mutableListOf(), emptyMap())

    /**
     * Sets brands and the initial options map and leaves categories empty; the two-argument
     * constructor above does the opposite, setting categories and leaving brands and the map
     * empty.
     */
    constructor(remoteUrlString: String, myBrandsList: MutableList<String>, initialFilterOptionMap: Map<String, String>) : this(remoteUrlString, mutableListOf(), myBrandsList, initialFilterOptionMap)
}
