/*
 * Nullable name fields plus logonId, bound as email; AccountResponse treats sign-in as successful
 * if any is non-null.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountUserInformation(
    @JsonProperty("personTitle")
    val salutation: String?,
    @JsonProperty("firstName")
    val firstName: String?,
    @JsonProperty("lastName")
    val lastName: String?,
    @JsonProperty("logonId")
    val email: String?
)
