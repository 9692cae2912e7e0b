/*
 * Holds one saved basket line: product and part number, optional colour, size, personalisation and
 * gift-message choices, and a quantity.
 */
package com.norralix.android.basket.model

data class StoredBasketItem(
    val productId: String,
    val partNumber: String,
    val selectedColour: String?,
    val selectedSize: String?,
    val personalisationText: String?,
    val personalisationFont: String?,
    val personalisationColour: String?,
    val giftMessage: String?,
    val quantity: Int)
