/*
 * Holds the member's current level read from JSON; the "tier" key fills level, and every field may
 * be null.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipCurrentLevel(

    @JsonProperty("remainingKeys")      val remainingKeys: Int?,
    @JsonProperty("percentageKeys")     val percentageKeys: Int?,
    @JsonProperty("tier")               val level: MembershipLevel?
)
