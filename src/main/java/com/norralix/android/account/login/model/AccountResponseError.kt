/*
 * One backend error, read by Jackson from its errorMessage key.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountResponseError(
    @JsonProperty("errorMessage")
    val errorMessage: String
)
