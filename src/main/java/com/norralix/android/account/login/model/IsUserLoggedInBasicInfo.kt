/*
 * Holds runAsId, which IsUserLoggedInResponse matches against a setting for GENERIC.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class IsUserLoggedInBasicInfo(
    @JsonProperty("runAsId")
    val runAsId: String
)
