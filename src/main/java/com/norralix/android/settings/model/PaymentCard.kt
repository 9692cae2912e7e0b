package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * cardType is computed once at construction by upper-casing cardScheme, e.g. "visa" becomes
 * "VISA".
 */
data class PaymentCard(
    @JsonProperty("billingAddress") val paymentCardAddress: PaymentCardAddress,
    @JsonProperty("cardLastDigits") val cardNumber: String?,
    @JsonProperty("cardScheme") private val _cardScheme: String,
    @JsonProperty("storedCardId") val cardId: String?
) {

    /** Returns the card type in the format we want. */
    val cardType: String = _cardScheme.uppercase()

}
