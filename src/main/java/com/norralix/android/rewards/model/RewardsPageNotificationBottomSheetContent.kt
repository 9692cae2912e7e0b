package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.utils.richcontent.model.RichContent

/**
 * A model class for deserializing the content shown inside the rewards notification bottom sheet.
 * @property bottomSheetTitle The notification title
 * @property mainContent The notification content, which is composed of a list of [RewardsPageNotificationBottomSheetMainContent]
 * @property subtitle The notification subtitle
 */
data class RewardsPageNotificationBottomSheetContent(
  @JsonProperty("overlayTitle") val bottomSheetTitle: String?,
  @JsonProperty("mainContent") val mainContent: List<RewardsPageNotificationBottomSheetMainContent>?,
  @JsonProperty("subtitle") val subtitle: RichContent?
)
