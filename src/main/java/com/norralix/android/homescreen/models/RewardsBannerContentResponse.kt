/*
 * Outer "content" wrapper; RewardsBannerResponse reads page.content.content through this object.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsBannerContentResponse(@param:JsonProperty("content") @field:JsonProperty("content") val content: RewardsBannerContent?)
