package com.norralix.android.ballottobuy.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class describing a Ballot To Buy product.
 *
 * @property brand The brand of the product.
 * @property name The name of the product.
 * @property imageCode The image code of the product.
 * @property partNumber The part number of the product.
 * @property productID The ID of the product.
 * @property productUuid The unique ID of the product.
 * @property sku The SKU of the product.
 * @property colour The colour of the product.
 * @property size The size of the product.
 * @property drawID The draw ID of the product.
 */
data class BallotProduct(
        @JsonProperty("productBrand") var brand: String? = "",
        @JsonProperty("productName") var name: String? = "",
        @JsonProperty("productImageCode") var imageCode: String? = "",
        @JsonProperty("productDetailsID") var partNumber: String? = "",
        @JsonProperty("productID") var productID: String? = "",
        @JsonProperty("productUuid") var productUuid: String? = "",
        @JsonProperty("productSku") var sku: String? = "",
        @JsonProperty("productColour") var colour: String? = "",
        @JsonProperty("productSize") var size: String? = "",
        @JsonProperty("btbId") var drawID: Int
) : Parcelable {

    companion object {

        /**
         * Android looks up CREATOR as a static field, so it must not be hidden behind a companion
         * getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BallotProduct> = Creator()
    }

    class Creator : Parcelable.Creator<BallotProduct> {
        override fun createFromParcel(parcel: Parcel): BallotProduct = with(parcel) {
            // readString can return null, which is why every String property is nullable.
            BallotProduct(readString(), readString(), readString(), readString(), readString(),
                    readString(), readString(), readString(), readString(), readInt())
        }

        override fun newArray(size: Int): Array<BallotProduct?> = arrayOfNulls(size)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents() = 0

    /**
     * Fields are written in the same order Creator reads them back, ending with drawID as an Int.
     * Adding, removing or reordering a field here requires the same change in createFromParcel, or
     * values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(brand)
        writeString(name)
        writeString(imageCode)
        writeString(partNumber)
        writeString(productID)
        writeString(productUuid)
        writeString(sku)
        writeString(colour)
        writeString(size)
        writeInt(drawID)
    }
}
