package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.utils.richcontent.model.RichContent

/**
 * A model class for deserializing a piece of content shown inside the rewards notification bottom sheet.
 * @property title The content title
 * @property content The actual content of this piece
 */
data class RewardsPageNotificationBottomSheetMainContent(
  @JsonProperty("text") val content: RichContent?,
  @JsonProperty("title") val title: String?
)
