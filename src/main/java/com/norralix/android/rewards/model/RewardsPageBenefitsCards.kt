/*
 * Benefit cards and their section title, read from JSON "cards" and "componentTitle"; either may
 * be null.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageBenefitsCards(
    @JsonProperty("cards")
    val benefits: List<RewardsPageBenefit>?,
    @JsonProperty("componentTitle")
    val benefitsTitle: String?
)
