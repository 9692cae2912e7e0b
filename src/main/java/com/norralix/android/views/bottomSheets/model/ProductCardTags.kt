/*
 * Groups the seven tag strings given to one bottom-sheet product card.
 */
package com.norralix.android.views.bottomSheets.model

data class ProductCardTags(
    val imageTag: String,
    val brandTag: String,
    val subBrandTag: String,
    val productNameTag: String,
    val colourSwatchTag: String,
    val sizeTag: String,
    val stockMessageTag: String
)
