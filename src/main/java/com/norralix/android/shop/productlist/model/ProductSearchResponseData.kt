/*
 * Holds one product search payload and copies it field by field into and out of an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must walk the fields in exactly the same order,
 * because a Parcel carries no field names and a mismatch shifts every later read. Strings are
 * written directly. Each nullable object or list is prefixed by a 0/1 presence flag, and lists
 * also carry their size before the elements.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class ProductSearchResponseData(
    @JsonProperty("__typename")
    val typename : String?,
    @JsonProperty("categoryId")
    val categoryId : String?,
    @JsonProperty("enhancedBreadcrumbs")
    val breadcrumbs : List<ProductListBreadcrumb>?,
    @JsonProperty("pagination")
    val pagination : ProductListResponsePagination?,
    @JsonProperty("products")
    val products : List<ProductListResponseProduct>? = listOf(),
    @JsonProperty("facetView")
    val filterList : List<ProductListResponseFilter>? = listOf(),
    @JsonProperty("message")
    val message : String?,
    @JsonProperty("url")
    val url : String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(typename)
        dest.writeString(categoryId)

        // A null list writes only 0, while an empty list writes 1 then 0, so the two stay distinct
        // after unparceling. For example, two breadcrumbs produce 1, 2, then each breadcrumb's own
        // data.
        if (breadcrumbs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(breadcrumbs.size)
            breadcrumbs.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (pagination == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pagination.writeToParcel(dest, flags)
        }

        if (products == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(products.size)
            products.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (filterList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(filterList.size)
            filterList.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        dest.writeString(message)
        dest.writeString(url)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ProductSearchResponseData> {
            override fun createFromParcel(parcel : Parcel) : ProductSearchResponseData {
                // Kotlin evaluates these arguments from left to right, so the reads follow the
                // write order. MutableList calls its builder once per index in order, so it
                // consumes exactly the counted elements.
                return ProductSearchResponseData(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { ProductListBreadcrumb.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else ProductListResponsePagination.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { ProductListResponseProduct.CREATOR.createFromParcel(parcel) },
                    if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) { ProductListResponseFilter.CREATOR.createFromParcel(parcel) },
                    parcel.readString(),
                    parcel.readString())
            }

            // Returns an all-null array of the requested size, as Parcelable array creation
            // expects.
            override fun newArray(size : Int) : Array<ProductSearchResponseData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
