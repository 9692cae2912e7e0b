/*
 * Holds the nullable JSON "faqs" list of RewardsPageFaq entries.
 */
package com.norralix.android.rewards.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RewardsPageFaqs(
    @JsonProperty("faqs")
    val faqs: List<RewardsPageFaq>?
)
