/*
 * Maps remainingKeys, percentageKeys and a nested MembershipTier from JSON; all three fields are
 * nullable.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipCurrentTier(
    @JsonProperty("remainingKeys")
    val remainingKeys: Int?,
    @JsonProperty("percentageKeys")
    val percentageKeys: Int?,
    @JsonProperty("tier")
    val tier: MembershipTier?
)
