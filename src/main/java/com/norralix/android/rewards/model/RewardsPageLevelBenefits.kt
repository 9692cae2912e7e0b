/*
 * One reward level: its name, colour, visibility, light-text header flag and perk list, read from
 * JSON tier keys such as the lowercase "isvisible". Every field is nullable.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageLevelBenefits(
    @JsonProperty("headerColourLightText")
    val headerColourLightText: Boolean?,
    @JsonProperty("isvisible")
    val isVisible: Boolean?,
    @JsonProperty("listOfPerks")
    val listOfBenefits: List<RewardsPageLevelBenefit>?,
    @JsonProperty("tierColour")
    val levelColour: String?,
    @JsonProperty("tierName")
    val levelName: String?
)
