/*
 * Jackson model for page content: optional enabling categories plus a message text with a
 * placeholder.
 */
package com.norralix.android.shop.productlist.model

import com.fasterxml.jackson.annotation.JsonProperty

import settings.NNSettings

data class ProductListPageContent(
    @JsonProperty("enabledFor") val enabledFor: ProductListUnlockedPromotionCategories?,
    @JsonProperty("text") private val _text: String?) {

    /**
     * Returns null when no text was sent; otherwise it replaces every occurrence of the NNSettings
     * string "UnlockedPromoDiscountSub" with the given replacement.
     */
    fun getMessageText(replacement: String): String? = _text?.replace(NNSettings.NNSettingsString("UnlockedPromoDiscountSub"), replacement)

}
