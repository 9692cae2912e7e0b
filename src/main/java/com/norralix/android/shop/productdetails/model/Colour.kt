/*
 * Describes one colour option of a product with its image and variants. Jackson fills it from
 * JSON, and hand-written code sends it through a Parcel. The stock total across variants is summed
 * once at construction. createFromParcel reads each field in the exact order that writeToParcel
 * writes it, including the nested image and the counted variant list.
 */
package com.norralix.android.shop.productdetails.model

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import app.util2.orZero
import kotlinx.parcelize.parcelableCreator

data class Colour(
    @JsonProperty("name") val name: String,
    @JsonProperty("label") val label: String,
    @JsonProperty("value") val value: String,
    @JsonProperty("inStock") val inStock: Boolean = false,
    @JsonProperty("image") val image: Image,
    @JsonProperty("variants") val variants: List<Variant> = listOf()
) : Parcelable {

    /**
     * This is the sum of every variant's stockCount; an empty list gives 0.
     */
    val variantStockCount = variants.sumOf { it.stockCount }.orZero()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(label)
        dest.writeString(value)
        // The Boolean is stored as 1 or 0, and reading treats any non-zero value as true.
        dest.writeInt(if (inStock) 1 else 0)
        image.writeToParcel(dest, flags)
        // Count followed by each variant, without null markers
        dest.writeInt(variants.size)
        for (variant in variants) {
            variant.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Colour> {
        override fun createFromParcel(parcel: Parcel): Colour = Colour(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0, parcelableCreator<Image>().createFromParcel(parcel), ArrayList<Variant>().apply { repeat(parcel.readInt()) { add(Variant.CREATOR.createFromParcel(parcel)) } }
        )

        override fun newArray(size: Int): Array<Colour?> = arrayOfNulls(size)
    }
}
