/*
 * Holds one benefit card's text, images, link and claim details as read by Jackson, with a blank
 * tag turned into null.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.homescreen.models.FeatureLink

data class RewardsPageBenefitCard(
    @JsonProperty("altText") val altText: String?,
    @JsonProperty("benefitImage") val imageUrl: String?,
    @JsonProperty("benefitImageSquare") val squareImageUrl: String?,
    @JsonProperty("cardDescription") val cardDescription: String?,
    @JsonProperty("cardTitle") val cardTitle: String?,
    @JsonProperty("cta") val cta: FeatureLink?,
    @JsonProperty("ctaColour") val ctaColour: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("expiry") val expiry: String?,
    @JsonProperty("howToClaimYourPerkTitle") val howToClaimYourPerkTitle: String?,
    @JsonProperty("location") val location: String?,
    @JsonProperty("subtitle") val subtitle: String?,
    @JsonProperty("tag") private val _tag: String?,
    @JsonProperty("url") val url: String?
) {
    /**
     * A null, empty or whitespace-only tag becomes null, so callers only need a null check: "  "
     * gives null, while "New" stays "New".
     */
    val tag: String? = _tag.takeUnless { it.isNullOrBlank() }
}
