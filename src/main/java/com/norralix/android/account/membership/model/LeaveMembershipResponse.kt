/*
 * Maps the leaveMembership JSON key to a nullable string rather than an object.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class LeaveMembershipResponse(
    @JsonProperty("leaveMembership")
    val leaveMembership: String?
)
