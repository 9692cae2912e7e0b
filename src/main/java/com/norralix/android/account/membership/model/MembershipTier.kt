/*
 * Describes one membership tier by name, with its minKeys-to-maxKeys bounds and sequenceId; any of
 * these may be null.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipTier(
    @JsonProperty("name") val name: String?,
    @JsonProperty("minKeys") val minKeys: Int?,
    @JsonProperty("maxKeys") val maxKeys: Int?,
    @JsonProperty("sequenceId") val sequenceId: Int?,
)
