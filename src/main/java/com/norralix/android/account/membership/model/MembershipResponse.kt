/*
 * Maps the membership JSON key to parent, the same nullable MembershipResponseParent that
 * JoinMembershipResponse uses.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipResponse(
    @JsonProperty("membership")
    val parent: MembershipResponseParent?
)
