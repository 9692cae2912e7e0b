package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.views.model.StandardModuleCardData

/**
 * A model class for deserializing the data from the Reservations module, shown on the rewards page
 * @property cards A list of cards, of type [StandardModuleCardData], that are shown in this module
 * @property description The module's description
 * @property title The module's title
 * @property textColour The text mode of the module
 */
data class RewardsPageReservations(
  @JsonProperty("cards") val cards: List<StandardModuleCardData>?,
  @JsonProperty("paragraph") val description: String?,
  @JsonProperty("title") val title: String?,
  @JsonProperty("textMode") val textColour: String?
)
