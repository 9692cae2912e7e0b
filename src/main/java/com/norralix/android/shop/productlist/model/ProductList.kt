/*
 * Models a product-list response that Jackson builds from the JSON keys named in the annotations,
 * exposes its products to the filter framework, and writes itself to a Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: path, product count then each product,
 * pageName, a 0/1 dataLayer flag followed by its size and key/value pairs, title,
 * tealiumAppliedFilters. Any field added to one side must be added to the other at the same
 * position.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty
import com.cyrolor.framework.nnfilters.filters.model.FilterableList

data class ProductList(
    @JsonProperty("Path") val path: String? = null,
    @JsonProperty("Products") val productsList: List<ListProduct> = ArrayList(),
    @JsonProperty("cm_pagename") val pageName: String? = null,
    @JsonProperty("dataLayer") val dataLayer: Map<String, String>? = null,
    @JsonProperty("title") val title: String? = null,
    @JsonProperty("tealiumAppliedFilters") val tealiumAppliedFilters: String? = null
) : FilterableList(), Parcelable {

    /**
     * Returns the same list as productsList, so FilterableList sees exactly the products Jackson
     * filled in.
     */
    override val productList: List<ListProduct>
        get() = productsList

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        // The count comes first so the reader knows how many product records follow; three
        // products write 3 and then three ListProduct records.
        dest.writeInt(productsList.size)
        productsList.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(pageName)
        // The flag lets a null map be told apart from an empty one: null writes only 0, while an
        // empty map writes 1 and then 0.
        if (dataLayer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(dataLayer.size)
            dataLayer.forEach { (k, v) ->
                dest.writeString(k)
                dest.writeString(v)
            }
        }
        dest.writeString(title)
        dest.writeString(tealiumAppliedFilters)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductList> {
            override fun createFromParcel(parcel: Parcel): ProductList {
                val path = parcel.readString()
                val productsListSize = parcel.readInt()
                val productsList = ArrayList<ListProduct>(productsListSize).apply {
                    var i = 0
                    // Reads exactly productsListSize records, so ListProduct.CREATOR must consume
                    // exactly what ListProduct.writeToParcel wrote.
                    while (i != productsListSize) {
                        add(ListProduct.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                val pageName = parcel.readString()
                val hasDataLayer = parcel.readInt()
                val dataLayer: Map<String, String>? = if (hasDataLayer == 0) {
                    null
                } else {
                    val dataLayerSize = parcel.readInt()
                    // Entries are taken as written, without null checks
                    val entries = LinkedHashMap<String?, String?>(dataLayerSize).apply {
                        var i = 0
                        while (i != dataLayerSize) {
                            // The key is read before the value, matching the write order; a
                            // repeated key keeps its last value.
                            this[parcel.readString()] = parcel.readString()
                            i++
                        }
                    }
                    entries as Map<String, String>
                }
                val title = parcel.readString()
                val tealiumAppliedFilters = parcel.readString()
                // Arguments follow the constructor's parameter order, not the parcel order.
                return ProductList(path, productsList, pageName, dataLayer, title, tealiumAppliedFilters)
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductList?>(size)
        }
    }

}
