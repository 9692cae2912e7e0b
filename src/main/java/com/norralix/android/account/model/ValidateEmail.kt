/*
 * Carries the userExists flag that Jackson reads from a JSON response.
 */
package com.norralix.android.account.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ValidateEmail(
  @JsonProperty("userExists") val userExists: Boolean
)
