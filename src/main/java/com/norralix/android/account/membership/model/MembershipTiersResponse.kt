/*
 * Wraps the tier list, read from the JSON key membershipTiersConfig into the property tiers.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipTiersResponse(
    @JsonProperty("membershipTiersConfig") val tiers: List<MembershipTier>?,
)
