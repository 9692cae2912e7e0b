/*
 * Generic Jackson-bound envelope holding a response payload, a success flag, and an error message.
 */
package com.norralix.android.utils.model

import com.fasterxml.jackson.annotation.JsonProperty

open class BackendResponse<T> {

    @JsonProperty("response") var response: T? = null
        private set
    @JsonProperty("success") var success = false
        private set
    @JsonProperty("errorMessage") val errorMessage = ""

}
