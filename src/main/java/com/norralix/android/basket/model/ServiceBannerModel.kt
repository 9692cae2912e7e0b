package com.norralix.android.basket.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The "CheckoutServiceBannersArray" setting: the service messages shown in the rotating banner of
 * the basket (and the checkout's ScrollingBannerView).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServiceBannerModel(
    @JsonProperty("messages") val messages: List<ServiceBannerMessage>? = null,
)

/**
 * One banner message: its text is the setting named by messageSettingKey, which is also the action
 * run on tap. Blank colours fall back to the app's banner colours.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServiceBannerMessage(
    @JsonProperty("messageSettingKey") val messageSettingKey: String = "",
    @JsonProperty("textColour") val textColour: String = "",
    @JsonProperty("backgroundColour") val backgroundColour: String = "",
    @JsonProperty("showForUK") val showForUK: Boolean = false,
    @JsonProperty("showForInternational") val showForInternational: Boolean = false,
)
