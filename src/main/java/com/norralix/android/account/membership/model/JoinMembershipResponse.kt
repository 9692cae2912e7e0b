/*
 * Maps the joinMembership JSON key to parent, a nullable MembershipResponseParent.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class JoinMembershipResponse(
    @JsonProperty("joinMembership")
    val parent: MembershipResponseParent?
)
