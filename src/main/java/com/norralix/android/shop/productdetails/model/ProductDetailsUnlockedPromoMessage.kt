package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import settings.NNSettingsString

/**
 * A data class to hold product details unlocked promo message data.
 */
data class ProductDetailsUnlockedPromoMessage (
        @JsonProperty("badgeBackgroundColour")   val badgeBackgroundColour: String?,
        @JsonProperty("badgeTextColour")         val badgeTextColour: String?,
        @JsonProperty("enabled")                 val enabled: Boolean?,
        @JsonProperty("messageText")             private val _messageText: String?,
        @JsonProperty("unlockedPromotionCategories") val unlockedPromotionCategories: ProductDetailsUnlockedPromotionCategories?,
        @JsonIgnore private val _replacementValue: String?
) {

    /**
     * Replaces the "UnlockedPromoDiscountSub" placeholder with the replacement value,
     * or null if either the message or the replacement value is missing.
     */
    val messageText: String?
        get() {
            // _replacementValue is ignored by Jackson, so it must be supplied by construction or
            // copy. Until then this returns null, never text still holding the placeholder.
            return if(_replacementValue == null || _messageText == null) {
                null
            } else {
                // Recomputed on every access, replacing every occurrence of the placeholder.
                _messageText.replace(NNSettingsString("UnlockedPromoDiscountSub"), _replacementValue)
            }
        }
}
