/*
 * Describes one membership level read from JSON; the "isTopTier" key fills isTopLevel, and every
 * field is nullable.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipLevel(

    @JsonProperty("name")           val name: String?,
    @JsonProperty("minKeys")        val minKeys: Int?,
    @JsonProperty("maxKeys")        val maxKeys: Int?,
    @JsonProperty("isTopTier")      val isTopLevel: Boolean?,
    @JsonProperty("sequenceId")     val sequenceId: Int?
)
