/*
 * Holds one error entry from a response: message, extension code and path, each nullable.
 */
package com.norralix.android.networking.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SuperGraphResponseError(

    @JsonProperty("message")
    val errorMessage: String?,

    @JsonProperty("extensions")
    val extensions: SuperGraphResponseExtension?,

    @JsonProperty("path")
    val path: List<Any>?
)
