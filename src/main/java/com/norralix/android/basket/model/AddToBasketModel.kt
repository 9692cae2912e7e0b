package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The add to basket model.
 * @param itemPartNumber The part number of the item.
 * @param quantity The quantity.
 * @param itemPersonalisation Any personalisation text for this item.
 * @param itemGiftPackaging Any gift packaging options for this item.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class AddToBasketModel (
    @JsonProperty(value = "itemPartNumber")
    val itemPartNumber: String,

    @JsonProperty(value = "quantity")
    val quantity: Int,

    @JsonProperty(value = "itemPersonalisation")
    val itemPersonalisation: Map<String, String>?,

    @JsonProperty(value = "itemGiftPackaging")
    val itemGiftPackaging: Map<String, String>?
)
