package com.norralix.android.shop.productdetails

import kotlinx.coroutines.flow.update
import app.mapping.RemoteConfig
import membership.MembershipManager

/**
 * Fetches the promo discount for the member's unlocked tier and the unlocked promo message,
 * then posts the combined message to the UI state.
 *
 * The message is only shown when it is enabled, the member's tier is listed in its promotion
 * categories and a non-empty discount was found for the tier.
 */
internal suspend fun ProductDetailsViewModel.handlePromoMessagingSuspend(productCode: String) {
    // 1. Fetch promo discount (only if the user's membership tier has an entry
    //    in the Remote Config tier-step mapping).
    val topTier = RemoteConfig.instance.delegate
        .map<Map<String, String>>(UNLOCKED_TIER_STEP_MAPPING_KEY, emptyMap(), emptyMap(), String::class.java, String::class.java)
        .get(MembershipManager.membershipTier)

    // With no tier-step mapping for the member's tier the discount is never fetched, so the offer
    // message is suppressed too.
    val promoCodeDiscount = if (topTier != null) {
        productDetailsRepository.fetchPromoDiscount(productCode)
            ?.get(topTier)
            ?.takeUnless { it.isEmpty() }
    } else null

    // 2. Fetch the unlocked promo message, gated on the user's tier
    //    being listed in the message's `unlocked_promotion_categories`.
    val fetchedMessage = productDetailsPageContentRepository.getUnlockedPromoMessage()
    // The `== true` checks make a null `enabled` flag or null category list hide the message.
    val message = fetchedMessage?.takeIf { unlocked ->
        unlocked.enabled == true &&
            unlocked.unlockedPromotionCategories?.promotionCategories
                ?.contains(MembershipManager.membershipTier) == true
    }

    // 3. Compose the final message.
    val offerMessaging = if (promoCodeDiscount == null || message == null) {
        // Both the discount and the message are required; null is still posted, clearing any offer
        // shown earlier.
        null
    } else {
        message.copy(promoDiscountKey = promoCodeDiscount)
    }

    // 4. Flip the ratings-tracking flag, post the result and send the tracking event.
    isRatingsTrackingEnabled = true
    // Always posted, even when null, so an older offer never lingers in the UI state.
    _uiState.update { it.copy(unlockedPromoOfferMessaging = offerMessaging) }
    onTrackingEvent(ProductDetailsTracking.Event.PromoMessagingHandled)
}

private const val UNLOCKED_TIER_STEP_MAPPING_KEY = "UnlockedTierStepToNameConversionMapping"
