package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 *
 * <h1>Maps colour info details of a product variant</h1>
 * <i>GraphQL response model</i>
 * @property name [String] the colour name of the product variant
 *
 */
@Keep
data class ProductListResponseVariantColourInfo(@JsonProperty("name") val name: String?) : Parcelable {

    /**
     * ProductListResponseVariant writes this inline after its presence flag. Any new field must go
     * in the same position here and in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListResponseVariantColourInfo> {
            override fun createFromParcel(parcel: Parcel): ProductListResponseVariantColourInfo {
                return ProductListResponseVariantColourInfo(parcel.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductListResponseVariantColourInfo>(size)
        }
    }
}
