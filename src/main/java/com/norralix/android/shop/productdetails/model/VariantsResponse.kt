/*
 * Groups variants by colour and derives flags over the colour list for choosing how variants are
 * offered.
 */
package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

data class VariantsResponse(
    @param:JsonProperty("colours") val colours: List<Colour> = emptyList(),
) {
    val hasColours       get() = !colours.firstOrNull()?.label.isNullOrEmpty()
    /**
     * True for three colours with one variant each; false with one colour.
     */
    val coloursOnlyVariant get() = colours.size > 1 && colours.all { it.variants.size == 1 }
    val sizesOnlyVariant   get() = colours.size == 1 && colours.first().variants.size > 1
    val firstImageId get() = colours.firstOrNull()?.image?.imageCode ?: ""
    val isCompletelyOutOfStock get() = allVariants.none { it.inStock }
    val singleVariant get() = allVariants.singleOrNull()
    val allVariants get() = colours.flatMap { it.variants }
}
