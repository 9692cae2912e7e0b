/*
 * Jackson-mapped notification category: an ID plus its buttons, which default to empty.
 */
package com.norralix.android.push.fcm.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Category (
        @JsonProperty("Buttons") val buttons: List<Button> = emptyList(),
        @JsonProperty("ID") val id: String
)
