package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Jackson fills _cards from "cards"; callers read the filtered cards property, not the raw list.
 */
data class RewardsPageWhatsOn(

    @JsonProperty("cards")
    private val _cards: List<RewardsPageWhatsOnCard>?,

    @JsonProperty("title")
    val title: String?
) {
    // Only cards with both an image and a title; null when none are left
    val cards = _cards?.filter { !it.imageUrl.isNullOrEmpty() && !it.title.isNullOrEmpty() }?.takeIf { it.isNotEmpty() }
}
