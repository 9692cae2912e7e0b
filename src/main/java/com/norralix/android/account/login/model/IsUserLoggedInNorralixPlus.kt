/*
 * Holds a Norralix Plus subscription's end, status and type, bound by Jackson to the same-named
 * JSON keys; any of them may be null.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IsUserLoggedInNorralixPlus(
    @JsonProperty("subscriptionEnd") val subscriptionEnd: String?,
    @JsonProperty("subscriptionStatus") val subscriptionStatus: String?,
    @JsonProperty("subscriptionType") val subscriptionType: String?
)
