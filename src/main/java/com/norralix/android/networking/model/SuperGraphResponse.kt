/*
 * Generic JSON response envelope holding typed data and an error list, either possibly absent.
 */
package com.norralix.android.networking.model

import com.fasterxml.jackson.annotation.JsonProperty

open class SuperGraphResponse<T> {
    @JsonProperty("data")
    var data: T? = null
        private set

    @JsonProperty("errors")
    var errors: List<SuperGraphResponseError>? = null
        private set
}
