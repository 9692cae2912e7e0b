/*
 * One perk of a level, read from JSON "perkList"; blank text is stored as null.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageLevelBenefit(
    @JsonProperty("perkList")
    private val _benefitTitle: String?,
) {

    val benefitTitle: String? = _benefitTitle.takeUnless { it.isNullOrBlank() }
}
