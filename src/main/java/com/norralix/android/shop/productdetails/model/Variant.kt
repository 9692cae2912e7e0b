/*
 * Describes one purchasable variant, read from JSON through Jackson annotations and passed between
 * Android components as a Parcelable. Equality and hashing use only name, label, value and sku, so
 * variants that differ only in price or stock compare equal. writeToParcel and
 * Creator.createFromParcel must keep the same field order and encodings.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.Objects

data class Variant(
    @JsonProperty("name") val name: String,
    @JsonProperty("value") var value: String? = null,
    @JsonProperty("label") val label: String? = null,
    @JsonProperty("sku") val sku: String? = null,
    @JsonProperty("price") val price: String? = null,
    @JsonProperty("priceNumerical") val priceNumerical: Double? = null,
    @JsonProperty("wasPrice") val wasPrice: String? = null,
    @JsonProperty("wasWasPrice") val wasWasPrice: String? = null,
    @JsonProperty("inStock") val inStock: Boolean = false,
    @JsonProperty("stockCount") val stockCount: Int = 0,
    @JsonProperty("lowStock") val lowStock: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Variant> = Creator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val variant = other as Variant
        // value is a var, so reassigning it changes both equality and hashCode.
        return name == variant.name &&
                label == variant.label &&
                value == variant.value &&
                sku == variant.sku
    }

    override fun hashCode(): Int {
        return Objects.hash(name, label, value, sku)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(label)
        dest.writeString(sku)
        dest.writeString(price)
        // A 0 or 1 flag marks whether priceNumerical is present, because writeDouble cannot carry
        // null.
        if (priceNumerical == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(priceNumerical)
        }
        dest.writeString(wasPrice)
        dest.writeString(wasWasPrice)
        // Booleans go out as 1 or 0 and come back as true for any nonzero int.
        dest.writeInt(if (inStock) 1 else 0)
        dest.writeInt(stockCount)
        dest.writeInt(if (lowStock) 1 else 0)
    }

    class Creator : Parcelable.Creator<Variant> {

        override fun createFromParcel(parcel: Parcel): Variant {
            // Reads fields in writeToParcel's order; a null name makes the !! throw.
            return Variant(
                name = parcel.readString()!!,
                value = parcel.readString(),
                label = parcel.readString(),
                sku = parcel.readString(),
                price = parcel.readString(),
                priceNumerical = if (parcel.readInt() == 0) null else parcel.readDouble(),
                wasPrice = parcel.readString(),
                wasWasPrice = parcel.readString(),
                inStock = parcel.readInt() != 0,
                stockCount = parcel.readInt(),
                lowStock = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Variant?> {
            return arrayOfNulls(size)
        }
    }

}
