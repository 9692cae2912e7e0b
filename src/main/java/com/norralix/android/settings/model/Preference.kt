/*
 * Pairs a preference type string with its enabled flag; neither field has a default.
 */
package com.norralix.android.settings.model

import com.fasterxml.jackson.annotation.JsonProperty

data class Preference(@JsonProperty("enabled") val enabled: Boolean,
                      @JsonProperty("preference_type") val preferenceType: String)
