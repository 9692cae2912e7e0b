/*
 * Holds a list of product attributes and flattens it into a Parcel. writeToParcel writes the
 * count, then each attribute through that attribute's own writeToParcel. createFromParcel reads
 * the count and rebuilds that many attributes through BasketItemAttributes.CREATOR, so both sides
 * must stay in step.
 */
package com.norralix.android.basket.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

import java.util.ArrayList

data class BasketItemExtendedInformation (
    @JsonProperty(value = "productAttributes")
    val productAttributes: List<BasketItemAttributes>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(productAttributes.size)
        productAttributes.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BasketItemExtendedInformation> {
            override fun createFromParcel(parcel: Parcel): BasketItemExtendedInformation {
                // The list is written as its size followed by each attribute
                val size = parcel.readInt()
                // Sizing the list to the read count avoids regrowth, and a count of zero gives an
                // empty list.
                val productAttributes = ArrayList<BasketItemAttributes>(size)
                // Each pass consumes the two strings that one attribute wrote.
                repeat(size) {
                    productAttributes.add(BasketItemAttributes.CREATOR.createFromParcel(parcel))
                }
                return BasketItemExtendedInformation(productAttributes)
            }
            override fun newArray(size: Int): Array<BasketItemExtendedInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
