/*
 * Maps a JSON reply holding a success flag, an optional Response object and an optional error
 * message.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.norralix.android.account.login.model.Response

/**
 * Extra keys in the reply are skipped instead of making the parse fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EditDetailsResponse(@JsonProperty("success") val success: Boolean,
                               @JsonProperty("response") val response: Response? = null,
                               @JsonProperty("errorMessage") val errorMessage: String? = null)
