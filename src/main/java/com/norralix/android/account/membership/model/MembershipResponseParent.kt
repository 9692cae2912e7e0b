/*
 * Holds one membership reply: key count, spend totals, current and next tier, progress bar and
 * transaction items, each read from the JSON key in its @JsonProperty. Every field is nullable and
 * spend amounts are strings, so readers must handle null and parse amounts themselves.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both transaction lists default to an empty list when the constructor is called without them, but
 * stay nullable, so an explicit null still gets through.
 */
data class MembershipResponseParent(
    @JsonProperty("renewsAt") val renewsAt: String?,
    @JsonProperty("totalKeys") val totalKeys: Int?,
    @JsonProperty("totalSpentAmountInPounds") val totalSpentAmountInPounds: String?,
    @JsonProperty("previousTotalSpentAmountInPounds") val previousTotalSpentAmountInPounds: String?,
    @JsonProperty("currentTier") val currentTier: MembershipCurrentTier?,
    @JsonProperty("nextTier") val nextTier: MembershipTier?,
    @JsonProperty("progressBar") val progressBar: MembershipProgressBar?,
    @JsonProperty("currentTransactionItems") val currentTransactionItems: List<MembershipTransactionItem>? = listOf(),
    @JsonProperty("previousTransactionItems") val previousTransactionItems: List<MembershipTransactionItem>? = listOf(),
    @JsonProperty("hasProfileUpdateKeyBeenAwarded") val hasProfileUpdateKeyBeenAwarded: Boolean?,
)
