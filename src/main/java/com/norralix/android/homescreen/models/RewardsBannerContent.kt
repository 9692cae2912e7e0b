/*
 * Holds the nested "content" object that carries the banner component list.
 */
package com.norralix.android.homescreen.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsBannerContent(@param:JsonProperty("content") @field:JsonProperty("content") val content: RewardsBannerContentComponents?)
