package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A model class for deserializing the Tier Benefits module data on the rewards page.
 *
 * @property headerColourLightText If true, the header should use a light text colour
 * @property isVisible If true, this item should be made visible. Otherwise, if false it should be made invisible
 * @property listOfBenefits A list of benefits for this tier
 * @property tierColour The colour for the given reward tier
 * @property tierName The name of the tier
 */
data class RewardsPageTierBenefits(
  @JsonProperty("headerColourLightText") val headerColourLightText: Boolean?,
  @JsonProperty("isvisible") val isVisible: Boolean?,
  @JsonProperty("listOfPerks") val listOfBenefits: List<String>?,
  @JsonProperty("tierColour") val tierColour: String?,
  @JsonProperty("tierName") val tierName: String?
)
