package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A model class for deserializing the Spotlight Banner module data on the rewards page.
 *
 * @property title The module's title
 * @property action The module's action
 * @property subtitle The module's subtitle text
 * @property titleColourHex The title's text colour in hex
 * @property subtitleColourHex The subtitle's text colour in hex
 * @property backgroundColourHex The module's background colour in hex
 * @property imageUrl An image to show
 * @property videoUrl A video to show
 * @property loopVideo Whether the [videoUrl] should be looped; defaults to true
 */
data class RewardsPageSpotlightBanner(
  @JsonProperty("action") val action: String?,
  @JsonProperty("backgroundColour") val backgroundColourHex: String?,
  @JsonProperty("imageURL") val imageUrl: String?,
  @JsonProperty("loopVideo") val loopVideo: Boolean = true,
  @JsonProperty("subtitle") val subtitle: String?,
  @JsonProperty("subtitleColour") val subtitleColourHex: String?,
  @JsonProperty("title") val title: String?,
  @JsonProperty("titleColour") val titleColourHex: String?,
  @JsonProperty("videoURL") val videoUrl: String?
)
