/*
 * Carries the optional code string inside an error's extensions object.
 */
package com.norralix.android.networking.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SuperGraphResponseExtension(
    @JsonProperty("code")
    val code: String?
)
