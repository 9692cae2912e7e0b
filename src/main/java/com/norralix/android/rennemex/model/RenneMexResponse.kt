/*
 * Wraps the JSON "me" object as a nullable parent field.
 */
package com.norralix.android.rennemex.model

import com.fasterxml.jackson.annotation.JsonProperty

data class RenneMexResponse(
        @JsonProperty("me") val parent: RenneMexResponseParent?,
)
