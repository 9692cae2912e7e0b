/*
 * Holds the password rules read from the JSON "criteria" field, with an empty list as the default.
 */
package com.norralix.android.onboarding.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PasswordCriteria(

    @param:JsonProperty("criteria")
    @field:JsonProperty("criteria")
    val criteria: List<String> = emptyList()
)
