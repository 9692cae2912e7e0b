/*
 * Jackson-mapped membership record: tier must be non-null, while both since-dates are nullable
 * strings.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Membership (
    @JsonProperty("tier")
    val tier: String,
    @JsonProperty("memberSince")
    val memberSince: String?,
    @JsonProperty("vipSince")
    val vipSince: String?
)
