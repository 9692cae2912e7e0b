/*
 * Describes the basket payload read from JSON, with each property bound to its JSON key. It
 * derives two values from the items: a quantity total that is recomputed on every read, and a
 * promotion flag that is fixed at construction.
 */
package com.norralix.android.basket.model

import app.mapping.RemoteConfig
import app.util2.orFalse
import com.fasterxml.jackson.annotation.JsonProperty

data class BasketResponse(@JsonProperty("items")   val items: MutableList<BasketProduct> = mutableListOf(),
                          @JsonProperty("accordionHTML") val accordionContent: String?,
                          @JsonProperty("promotions") var promos: List<BasketPromoItem>?,
                          @JsonProperty("error") val basketErrorMessage: String?,
                          @JsonProperty("informationMessage") val basketInformationMessage: String?,
                          @JsonProperty("total") val total: String?,
                          @JsonProperty("subtotal") val subtotal: String?,
                          @JsonProperty("orderId") val orderId: String,
                          @JsonProperty("totalImportDuties") val totalImportDuties: String?,
                          @JsonProperty("salesTaxMessage") val salesTaxMessage: String?,
                          @JsonProperty("totalAdjustment") val totalAdjustment: String?,
                          @JsonProperty("dataLayer") val dataLayer: Map<String, String> = mapOf()) {

    /** Sum of the quantities of all products in the basket. */
    val itemCount get() = items.sumOf { it.quantity }

    /**
     * This is evaluated once, when the object is built, so later changes to the mutable items list
     * or to remote config do not update it. An empty remote list skips the item scan. Otherwise it
     * is true when any applied promo description on any item matches a listed description,
     * ignoring case; for example, the list entry "Spring Edit" matches "spring edit".
     */
    val showDesignerPreviewQualifier: Boolean =
        RemoteConfig.instance
            .delegate
            .list("DesignerPreviewQualifyingPromotionDescriptionList", emptyList(), String::class.java)
            .takeIf { it.isNotEmpty() }
            ?.let { qualifyingPromotionDescriptionList ->
                items.any {
                    // An item whose promos or applied list is null gives null here, which orFalse
                    // counts as no match.
                    it.promos?.appliedPromosList?.any { appliedPromo ->
                        qualifyingPromotionDescriptionList.any { qualifyingPromotionDescription ->
                            qualifyingPromotionDescription.equals(appliedPromo.promoDescription, ignoreCase = true)
                        }
                    }.orFalse()
                }
            }
            .orFalse()
}
