/*
 * Wraps the level list read from the JSON key "membershipTiersConfig", which may be null.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipLevelsResponse(

    @JsonProperty("membershipTiersConfig") val levels: List<MembershipLevel>?
)
