/*
 * Wrapper whose only field is the nullable JSON "content" object.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageContentResponse(
    @JsonProperty("content")
    val content: RewardsPageContentData?
)
