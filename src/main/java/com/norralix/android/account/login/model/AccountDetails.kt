/*
 * Holds the account profile Jackson binds from JSON, mapping backend keys such as email1,
 * personTitle and mobilePhone1 onto email, salutation and phoneNumber.
 */
package com.norralix.android.account.login.model

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountDetails(
    @JsonProperty("email1")
    val email: String?,
    @JsonProperty("firstName")
    val firstName: String,
    @JsonProperty("lastName")
    val lastName: String,
    @JsonProperty("personTitle")
    val salutation: String,
    @JsonProperty("mobilePhone1")
    val phoneNumber: String?,
    @JsonProperty("mobilePhone1Country")
    val phoneCountry: String?,
    @JsonProperty("norralixPlus")
    private val norralixPlus: List<SFPlusDetails>?,
)
