package com.norralix.android.shop.productdetails.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * PdpMessage stores PDP settings to toggle features.
 * [ctaEnabled] By default CTA's are active
 * [htmlBodySettingKey] settings key under which the html message body is found
 * [shouldAddToRecentlyViewed] by default product is added to recently viewed
 * [shouldHideWishlistButton] shown by default
 * [displayFlagColour] hex color for text header
 * [displayFlagBackgroundColour] hex color for background view of pdp alert
 * [shouldHideSalesTax] hides sale tax if true (shown by default)
 * [shouldHideCountdownTimer] hides the countdown timer if true (shown by default)
 */
data class PdpMessage(@JsonProperty("ctaEnabled") val ctaEnabled: Boolean = true,
					  @JsonProperty("htmlBodySettingKey") val htmlBodySettingKey: String = "",
					  @JsonProperty("shouldAddToRecentlyViewed") val shouldAddToRecentlyViewed: Boolean = true,
					  @JsonProperty("shouldHideWishlistButton") val shouldHideWishlistButton: Boolean = false,
					  @JsonProperty("displayFlagColour") val displayFlagColour: String? = null,
					  @JsonProperty("displayFlagBackgroundColour") val displayFlagBackgroundColour: String? = null,
					  @JsonProperty("shouldHideSalesTax") val shouldHideSalesTax: Boolean = false,
					  @JsonProperty("shouldHideCountdownTimer") val shouldHideCountdownTimer: Boolean = false)
