/*
 * Maps maximumKeys, percentageKeys and statusMessage from same-named JSON keys; each of the three
 * is nullable.
 */
package com.norralix.android.account.membership.model

import com.fasterxml.jackson.annotation.JsonProperty

data class MembershipProgressBar(
    @JsonProperty("maximumKeys")
    val maximumKeys: Int?,
    @JsonProperty("percentageKeys")
    val percentageKeys: Int?,
    @JsonProperty("statusMessage")
    val statusMessage: String?
)
