package com.norralix.android.shop.productlist.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty

/**
 *
 * <h1>Maps price related details of a product</h1>
 * <i>GraphQL response model</i>
 * @property currency [String] currency of the product price
 * @property wasPrice [Float] the markdown price
 * @property wasWasPrice [Float] the previous markdown price
 * @property price [Float] the price
 *
 */
@Keep
data class ProductListResponsePrices(@JsonProperty("currency") val currency: String?,
@JsonProperty("markdownPrice") val wasPrice: Float?,
@JsonProperty("prevMarkdownPrice") val wasWasPrice: Float?,
@JsonProperty("price") val price: Float?) : Parcelable {

    /**
     * Each nullable float is written as a 0/1 presence flag, followed by the value only when the
     * flag is 1. createFromParcel must read in this order: currency, wasPrice, wasWasPrice, price.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currency)
        if(wasPrice == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(wasPrice)
        }
        if(wasWasPrice == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(wasWasPrice)
        }
        if(price == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(price)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductListResponsePrices> {

            override fun createFromParcel(parcel: Parcel): ProductListResponsePrices {
                // Arguments are evaluated left to right, so each flag is read just before its own
                // float. A 0 flag means no float follows.
                return ProductListResponsePrices(parcel.readString(),
                        if(parcel.readInt() == 0) null else parcel.readFloat(),
                        if(parcel.readInt() == 0) null else parcel.readFloat(),
                        if(parcel.readInt() == 0) null else parcel.readFloat())
            }

            override fun newArray(size: Int) = arrayOfNulls<ProductListResponsePrices?>(size)
        }
    }
}
