package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 *
 * <h1>Maps details of a product variant</h1>
 * <i>GraphQL response model</i>
 * @property availableQuantity [Int] the available quantity of the product variant
 * @property colourInfo [ProductListResponseVariantColourInfo] the colour info object, contains the colour name
 * @property size [String] the product variant size
 *
 */
@Keep
data class ProductListResponseVariant(@JsonProperty("availableQuantity") val availableQuantity: Int?,
@JsonProperty("colourInfo") val colourInfo: ProductListResponseVariantColourInfo?,
@JsonProperty("size") val size: String?) : Parcelable {

    /**
     * Write order is the availableQuantity flag and value, then the colourInfo flag and its inline
     * fields, then size. createFromParcel reads them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(availableQuantity == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(availableQuantity)
        }
        if(colourInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            colourInfo.writeToParcel(dest, flags)
        }
        dest.writeString(size)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListResponseVariant> {
            override fun createFromParcel(parcel: Parcel): ProductListResponseVariant {
                // Constructor arguments are evaluated left to right, so the reads stay in step
                // with writeToParcel. Reordering the parameters would misread the parcel.
                return ProductListResponseVariant(if(parcel.readInt() == 0) null else parcel.readInt(), if(parcel.readInt() == 0) null else ProductListResponseVariantColourInfo.CREATOR.createFromParcel(parcel), parcel.readString())
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductListResponseVariant?>(size)
        }
    }
}
