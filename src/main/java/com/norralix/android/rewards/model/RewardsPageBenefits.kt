/*
 * Pairs a section title with a filtered list of benefit cards.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageBenefits (
    @JsonProperty("cards") private val _benefitCards: List<RewardsPageBenefitCard>?,
    @JsonProperty("componentTitle") val benefitsTitle: String?
) {
    /**
     * Keeps a card that has a non-empty imageUrl or cardTitle and drops one that has neither; a
     * null list stays null.
     */
    val benefitCards = _benefitCards?.filter { !it.imageUrl.isNullOrEmpty() || !it.cardTitle.isNullOrEmpty() }
}
