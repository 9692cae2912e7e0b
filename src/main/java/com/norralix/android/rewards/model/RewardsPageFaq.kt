/*
 * Pairs one question with its answer, both nullable, mapped from JSON.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageFaq(
    @JsonProperty("answer")
    val answer: String?,
    @JsonProperty("question")
    val question: String?
)
