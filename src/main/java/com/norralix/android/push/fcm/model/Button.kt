/*
 * Jackson-mapped push notification button, read from the keys Action, ID, Label and an optional
 * ForceRight flag.
 */
package com.norralix.android.push.fcm.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Button (
        @JsonProperty("Action") val action: String,
        @JsonProperty("ID") val id: String,
        @JsonProperty("Label") val label: String,
        @JsonProperty("ForceRight") val forceRight: Boolean = false
)
