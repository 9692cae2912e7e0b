package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountResponse(
    @JsonProperty("userInformation")
    val userInformation: AccountUserInformation?,
    @JsonProperty("userId")
    val userId: String?,
    @JsonProperty("errors")
    val errors: List<AccountResponseError>?
) {
    /**
     * Joins all error messages one per line. Null when errors is null, empty text for an empty
     * list.
     */
    val errorMessage: String? = errors?.joinToString(separator = "\n", transform = AccountResponseError::errorMessage)?.trim()

    /**
     * True when any one user field is present, even if errors also came back.
     */
    val success: Boolean
        get() = userInformation?.salutation != null || userInformation?.firstName != null || userInformation?.lastName != null || userInformation?.email != null

    companion object {
        /** The error the backend returns when a sign-in arrives for a session that is already signed in. */
        const val ACCOUNT_ALREADY_LOGGED_IN = "ACCOUNT_ALREADY_LOGGED_IN"
    }
}
