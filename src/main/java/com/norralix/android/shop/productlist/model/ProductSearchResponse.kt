/*
 * Wraps a product search reply that has two optional payloads, and derives a response kind from
 * the first payload's typename. Both payloads go through an Android Parcel as a presence flag
 * followed by the nested data. CREATOR reads them back in the same order that writeToParcel writes
 * them. Because responseType is a body property, it is left out of the parcel and of data-class
 * equality, and it is recomputed each time an instance is built, including after unparceling.
 */
package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import app.mapping.RemoteConfig

data class ProductSearchResponse(
    @JsonProperty("productSearch")
    val productSearch : ProductSearchResponseData?,
    @JsonProperty("seoKeysOnly")
    val keysOnlySearch : ProductSearchResponseData?) : Parcelable {

    // The response kind is chosen by matching the typename against identifier lists from remote config
    val responseType : ProductSearchResponseType? = productSearch?.typename?.let { typeName ->
        when {
            // Branches are tried from top to bottom, so a typename found in several lists takes
            // the first match. A null payload, a null typename or a typename in no list leaves
            // responseType null, and keysOnlySearch never affects it.
            typeName in RemoteConfig.list<String>("ProductSearchProductListIdentifiers") -> ProductSearchResponseType.ProductList(this)
            typeName in RemoteConfig.list<String>("ProductSearchInvalidIdentifiers") -> ProductSearchResponseType.InvalidCategoryOrBrand(productSearch.message)
            typeName in RemoteConfig.list<String>("ProductSearchNoProductsIdentifiers") -> ProductSearchResponseType.NoProductsFound(productSearch.message)
            typeName in RemoteConfig.list<String>("ProductSearchRedirectIdentifiers") -> ProductSearchResponseType.Redirect(productSearch.url)
            else -> null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (productSearch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productSearch.writeToParcel(dest, flags)
        }
        if (keysOnlySearch == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            keysOnlySearch.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ProductSearchResponse> {
            override fun createFromParcel(parcel : Parcel) : ProductSearchResponse {
                return ProductSearchResponse(
                    if (parcel.readInt() == 0) null else ProductSearchResponseData.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else ProductSearchResponseData.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size : Int) : Array<ProductSearchResponse?> {
                return arrayOfNulls(size)
            }
        }
    }}
